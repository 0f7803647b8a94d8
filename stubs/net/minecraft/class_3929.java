// Stand-in for the game (not the game): HandledScreens, the screen provider of each handler type.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_3929 {
    /** Host side: the registered providers. */
    public static final Map<class_3917<?>, Provider<?, ?>> PROVIDERS = new LinkedHashMap<>();

    private class_3929() {}

    /**
     * A second registration for a type replaces the first here; the game throws on a duplicate.
     */
    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, Provider<M, U> provider) {
        PROVIDERS.put(type, provider);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static class_437 create(class_1703 handler, class_1661 inventory, class_2561 title) {
        Provider provider = PROVIDERS.get(handler.getType());
        if (provider == null) throw new IllegalStateException("No screen registered for " + handler.getType());
        return provider.create(handler, inventory, title);
    }

    @FunctionalInterface
    public interface Provider<M extends class_1703, U extends class_437> {
        U create(M handler, class_1661 inventory, class_2561 title);
    }
}
