// Stand-in for the game (not the game): AbstractBlock, the overridable block behaviour and its settings.
package net.minecraft;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) { this.settings = settings; }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    protected void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {}

    /** The base removes the block entity when the block itself changes. */
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (state.method_26204() != newState.method_26204()) world.removeBlockEntity(pos);
    }

    protected boolean method_9506(class_2680 state) { return false; }
    protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) { return 0; }
    protected int method_9603(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) { return 0; }

    // Host side.
    public boolean isOpaque() { return settings.opaque; }
    public class_3610 getFluidState(class_2680 state) { return class_3610.EMPTY; }

    public static class class_2251 {
        boolean opaque = true;

        public static class_2251 method_9637() { return new class_2251(); }

        // Map colour, strength and sounds play no part in the stand-in.
        public class_2251 method_31710(class_3620 color) { return this; }
        public class_2251 method_9632(float strength) { return this; }
        public class_2251 method_9626(class_2498 sounds) { return this; }
        public class_2251 method_22488() { opaque = false; return this; }
    }
}
