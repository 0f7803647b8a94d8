// Stand-in for the game (not the game): Formatting.
package net.minecraft;

public enum class_124 { field_1080 }
