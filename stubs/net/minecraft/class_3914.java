// Stand-in for the game (not the game): ScreenHandlerContext, the world and position a server-side
// screen belongs to; the client side gets the empty one.
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;

public interface class_3914 {
    <T> T get(BiFunction<class_1937, class_2338, T> getter, T fallback);

    default void method_17393(BiConsumer<class_1937, class_2338> action) {
        get((world, pos) -> { action.accept(world, pos); return null; }, null);
    }

    class_3914 field_17304 = new class_3914() {
        @Override public <T> T get(BiFunction<class_1937, class_2338, T> getter, T fallback) { return fallback; }
    };

    static class_3914 method_17392(class_1937 world, class_2338 pos) {
        return new class_3914() {
            @Override public <T> T get(BiFunction<class_1937, class_2338, T> getter, T fallback) { return getter.apply(world, pos); }
        };
    }
}
