// Stand-in for the game (not the game): MinecraftClient, here only the player's interaction manager.
package net.minecraft;

public class class_310 {
    public final class_636 field_1761;

    public class_310(class_1657 player) { field_1761 = new class_636(player); }
}
