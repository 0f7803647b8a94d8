// Stand-in for the game (not the game): SoundCategory, constants only.
package net.minecraft;

public enum class_3419 { field_15245 }
