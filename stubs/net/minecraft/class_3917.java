// Stand-in for the game (not the game): ScreenHandlerType, which builds the client-side handler.
package net.minecraft;

public final class class_3917<T extends class_1703> {
    private final Factory<T> factory;

    public class_3917(Factory<T> factory) { this.factory = factory; }

    // Host side.
    public T create(int syncId, class_1661 inventory) { return factory.create(syncId, inventory); }

    @Override public String toString() { return "ScreenHandlerType{" + class_7923.field_41187.method_10221(this) + "}"; }

    @FunctionalInterface
    public interface Factory<T extends class_1703> {
        T create(int syncId, class_1661 inventory);
    }
}
