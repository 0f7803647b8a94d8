// Stand-in for the game (not the game): BlockEntityType, a factory and the blocks it serves.
package net.minecraft;

import java.util.Set;

public final class class_2591<T extends class_2586> {
    private final Factory<? extends T> factory;
    private final Set<class_2248> blocks;

    public class_2591(Factory<? extends T> factory, Set<class_2248> blocks) { this.factory = factory; this.blocks = Set.copyOf(blocks); }

    // Host side.
    public T instantiate(class_2338 pos, class_2680 state) { return factory.create(pos, state); }
    public boolean supports(class_2680 state) { return blocks.contains(state.method_26204()); }

    @Override public String toString() { return "BlockEntityType{" + class_7923.field_41181.method_10221(this) + "}"; }

    @FunctionalInterface
    public interface Factory<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }
}
