// Stand-in for the game (not the game): TextRenderer, 6 pixels a character.
package net.minecraft;

public class class_327 {
    public int method_27525(class_2561 text) { return text.getString().length() * 6; }
}
