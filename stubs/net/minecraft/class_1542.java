// Stand-in for the game (not the game): ItemEntity, a dropped stack.
package net.minecraft;

public class class_1542 extends class_1297 {
    public final class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) { super(world, x, y, z); this.stack = stack; }
}
