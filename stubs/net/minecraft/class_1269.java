// Stand-in for the game (not the game): ActionResult.
package net.minecraft;

public enum class_1269 { field_5811, field_5812 } // pass, success
