// Stand-in for the game (not the game): BlockEntityRendererFactory.
package net.minecraft;

@FunctionalInterface
public interface class_5614<T extends class_2586> {
    class_827<T> create(class_5615 context);

    /** The context a renderer is created with; empty here. */
    final class class_5615 {
        public class_5615() {}
    }
}
