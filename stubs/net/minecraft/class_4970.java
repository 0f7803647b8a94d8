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

    // Host side: the game's own package calls the protected members above; a host outside it reads power here.
    public int weakPower(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) { return method_9524(state, world, pos, direction); }
    public int strongPower(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) { return method_9603(state, world, pos, direction); }
    public boolean isOpaque() { return settings.opaque; }
    public class_3610 getFluidState(class_2680 state) { return class_3610.EMPTY; }

    public static class class_2251 {
        boolean opaque = true;
        float strength;
        class_3620 mapColor;
        class_2498 sounds;

        public static class_2251 method_9637() { return new class_2251(); }

        public class_2251 method_31710(class_3620 color) { mapColor = color; return this; }
        public class_2251 method_9632(float strength) { this.strength = strength; return this; }
        public class_2251 method_9626(class_2498 sounds) { this.sounds = sounds; return this; }
        public class_2251 method_22488() { opaque = false; return this; }
    }
}
