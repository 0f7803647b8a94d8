// Stand-in for the game (not the game): RegistryKeys.
package net.minecraft;

public final class class_7924 {
    private class_7924() {}

    public static final class_5321<class_2378<class_1792>> field_41197 = new class_5321<>(() -> class_7923.field_41178);
}
