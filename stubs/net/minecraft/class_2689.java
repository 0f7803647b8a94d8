// Stand-in for the game (not the game): StateManager, the properties a block's states carry.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class class_2689<O, S> {
    private final class_2680 defaultState;

    /**
     * Only the default state is built, each property at its first value; the game builds every
     * combination of values up front.
     */
    private class_2689(class_2248 block, List<class_2769<?>> properties) {
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (class_2769<?> p : properties) values.put(p, p.getValues().get(0));
        defaultState = new class_2680(block, Collections.unmodifiableMap(values));
    }

    @SuppressWarnings("unchecked")
    public S method_11664() { return (S) defaultState; }

    public static final class class_2690<O, S> {
        private final List<class_2769<?>> properties = new ArrayList<>();

        class_2690() {}

        public class_2690<O, S> method_11667(class_2769<?>... props) {
            Collections.addAll(properties, props);
            return this;
        }

        class_2689<O, S> build(class_2248 block) { return new class_2689<>(block, properties); }
    }
}
