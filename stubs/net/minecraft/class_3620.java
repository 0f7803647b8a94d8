// Stand-in for the game (not the game): MapColor, constants only.
package net.minecraft;

public final class class_3620 {
    private class_3620() {}

    public static final class_3620 field_16023 = new class_3620();
    public static final class_3620 field_16005 = new class_3620();
    public static final class_3620 field_15994 = new class_3620();
    public static final class_3620 field_15984 = new class_3620();
}
