// Stand-in for the game (not the game): Item.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class class_1792 implements class_1935 {
    /** Host side: each block's item. */
    static final Map<class_2248, class_1792> BY_BLOCK = new IdentityHashMap<>();
    private final int maxCount;

    public class_1792(class_1793 settings) { this.maxCount = settings.maxCount; }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {}

    @Override public class_1792 method_8389() { return this; }

    // Host side.
    public int getMaxCount() { return maxCount; }

    @Override public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }

    public static class class_1793 {
        int maxCount = 64;

        /** Host side: the game's own items that stack lower. */
        public class_1793 maxCount(int count) { maxCount = count; return this; }
    }

    public interface class_9635 {
        /** Host side: the context a tooltip is built in. */
        class_9635 DEFAULT = new class_9635() {};
    }
}
