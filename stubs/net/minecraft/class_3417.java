// Stand-in for the game (not the game): SoundEvents, constants only.
package net.minecraft;

public final class class_3417 {
    private class_3417() {}

    public static final class_3414 field_14962 = new class_3414("minecraft:ui.button.click");
}
