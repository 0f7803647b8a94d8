// Stand-in for the game (not the game): ServerWorld, the world the host plays in.
package net.minecraft;

public class class_3218 extends class_1937 {
    public class_3218() { super(false); }
}
