// Stand-in for the game (not the game): DamageSources.
package net.minecraft;

public final class class_8109 {
    static final class_8109 INSTANCE = new class_8109();

    private class_8109() {}

    public class_1282 method_48794() { return new class_1282("inFire"); }
}
