// Stand-in for the game (not the game): PlayerInventory, the 36 main slots (hotbar 0..8).
package net.minecraft;

public class class_1661 extends class_1277 {
    public final class_1657 player;

    public class_1661(class_1657 player) { super(36); this.player = player; }
}
