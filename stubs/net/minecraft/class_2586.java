// Stand-in for the game (not the game): BlockEntity, the data and behaviour kept at one position.
package net.minecraft;

public abstract class class_2586 {
    private final class_2591<?> type;
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private class_2680 cachedState;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos;
        this.cachedState = state;
    }

    public class_2680 method_11010() { return cachedState; }
    public class_2338 method_11016() { return field_11867; }
    /**
     * Does nothing here, while the game's version marks the chunk changed and updates comparators
     * when a world is set.
     */
    public void method_5431() {}

    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {}
    public void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {}

    public final class_2487 method_38244(class_7225.class_7874 registryLookup) {
        class_2487 nbt = new class_2487();
        method_11007(nbt, registryLookup);
        return nbt;
    }

    public class_2487 method_16887(class_7225.class_7874 registryLookup) { return new class_2487(); }
    public class_2596<class_2602> method_38235() { return null; }

    // Host side.
    public class_2591<?> getType() { return type; }
    public class_1937 getWorld() { return field_11863; }
    public void setWorld(class_1937 world) { field_11863 = world; }
    public void setCachedState(class_2680 state) { cachedState = state; }
}
