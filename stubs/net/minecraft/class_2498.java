// Stand-in for the game (not the game): BlockSoundGroup, constants only.
package net.minecraft;

public final class class_2498 {
    private class_2498() {}

    public static final class_2498 field_11544 = new class_2498();
    public static final class_2498 field_11533 = new class_2498();
}
