// Stand-in for the game (not the game): BlockEntityRendererFactories, the renderer factory of each
// block entity type.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_5616 {
    /** Host side: the registered factories. */
    public static final Map<class_2591<?>, class_5614<?>> FACTORIES = new LinkedHashMap<>();

    private class_5616() {}

    public static <E extends class_2586> void method_32144(class_2591<? extends E> type, class_5614<E> factory) {
        FACTORIES.put(type, factory);
    }

    /** Host side: a new renderer for the entity's type. */
    @SuppressWarnings("unchecked")
    public static <E extends class_2586> class_827<E> create(E entity) {
        class_5614<E> factory = (class_5614<E>) FACTORIES.get(entity.getType());
        if (factory == null) throw new IllegalStateException("No renderer for " + entity.getType());
        return factory.create(new class_5614.class_5615());
    }
}
