// Stand-in for the game (not the game): FluidState.
package net.minecraft;

public final class class_3610 {
    public static final class_3610 EMPTY = new class_3610(false);
    private final boolean still;

    public class_3610(boolean still) { this.still = still; }

    public boolean method_15771() { return still; }
}
