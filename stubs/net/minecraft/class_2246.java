// Stand-in for the game (not the game): Blocks, the game's own blocks that the mod's beams meet, each
// registered under minecraft: with its block item.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public final class class_2246 {
    private class_2246() {}

    public static final class_2248 field_10124 = register("air", new class_2248(clear()));
    public static final class_2248 field_10295 = register("ice", new class_2248(clear()));
    public static final class_2248 field_10382 = register("water", new Fluid(true));
    public static final class_2248 field_10164 = register("lava", new Fluid(false));
    /**
     * Snow here is a plain block with no layers property, whereas the game's snow has 1 to 8
     * layers.
     */
    public static final class_2248 field_10477 = register("snow", new class_2248(clear()));
    public static final class_2248 field_10491 = register("snow_block", new class_2248(solid()));
    public static final class_2248 field_10540 = register("obsidian", new class_2248(solid()));
    public static final class_2248 field_10445 = register("cobblestone", new class_2248(solid()));
    public static final class_2248 field_10036 = register("fire", new class_2248(clear()));
    public static final class_2248 field_22089 = register("soul_fire", new class_2248(clear()));
    public static final class_2248 field_10566 = register("dirt", new class_2248(solid()));
    public static final class_2248 field_10253 = register("coarse_dirt", new class_2248(solid()));
    public static final class_2248 field_10219 = register("grass_block", new Grass());
    /** Host side: what grass grows when fertilized. */
    public static final class_2248 SHORT_GRASS = register("short_grass", new class_2248(clear()));
    /** Host side: gives weak power 15 on every side. */
    public static final class_2248 REDSTONE_BLOCK = register("redstone_block", new Redstone());
    public static final Map<class_1767, class_2248> STAINED_GLASS = new EnumMap<>(class_1767.class);
    public static final Map<class_1767, class_2248> STAINED_GLASS_PANES = new EnumMap<>(class_1767.class);

    static {
        for (class_1767 color : class_1767.values()) {
            STAINED_GLASS.put(color, register(color.getName() + "_stained_glass", new class_2506(color, clear())));
            STAINED_GLASS_PANES.put(color, register(color.getName() + "_stained_glass_pane", new class_2504(color, clear())));
        }
    }

    /** Host side: makes sure the blocks are registered. */
    static void bootstrap() {}

    private static class_4970.class_2251 solid() { return class_4970.class_2251.method_9637(); }
    private static class_4970.class_2251 clear() { return class_4970.class_2251.method_9637().method_22488(); }

    private static class_2248 register(String name, class_2248 block) {
        class_2960 id = class_2960.method_60655("minecraft", name);
        class_2378.method_10230(class_7923.field_41175, id, block);
        // Fire and soul fire get a block item here, which the game does not give them.
        if (!name.equals("air") && !(block instanceof Fluid)) class_2378.method_10230(class_7923.field_41178, id, new class_1747(block, new class_1792.class_1793()));
        return block;
    }

    /** Water or lava; the state's level is 0 for a still source. */
    static final class Fluid extends class_2248 {
        private final boolean water;

        Fluid(boolean water) { super(clear()); this.water = water; }

        @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(class_2741.LEVEL); }

        @Override public class_3610 getFluidState(class_2680 state) { return new class_3610(state.method_11654(class_2741.LEVEL) == 0); }
    }

    /** Grass that grows short grass on the block above when fertilized. */
    static final class Grass extends class_2248 implements class_2256 {
        Grass() { super(solid()); }

        @Override public boolean method_9651(class_1922 world, class_2338 pos, class_2680 state) { return world.method_8320(pos.method_10084()).method_26215(); }

        /**
         * Only the block directly above turns into short grass, whereas the game's grass block
         * scatters short grass and flowers over nearby grass blocks at random.
         */
        @Override public void method_9652(class_3218 world, class_5819 random, class_2338 pos, class_2680 state) {
            world.method_8501(pos.method_10084(), SHORT_GRASS.method_9564());
        }
    }

    static final class Redstone extends class_2248 {
        Redstone() { super(solid()); }

        @Override protected boolean method_9506(class_2680 state) { return true; }
        @Override protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) { return 15; }
    }
}
