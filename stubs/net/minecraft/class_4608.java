// Stand-in for the game (not the game): OverlayTexture.
package net.minecraft;

public final class class_4608 {
    private class_4608() {}

    public static final int field_21444 = 10 << 16;
}
