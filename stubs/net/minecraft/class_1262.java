// Stand-in for the game (not the game): Inventories, helpers over a list of stacks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_1262 {
    private class_1262() {}

    public static class_1799 method_5430(List<class_1799> stacks, int slot, int amount) {
        return slot >= 0 && slot < stacks.size() && !stacks.get(slot).method_7960() && amount > 0 ? stacks.get(slot).split(amount) : class_1799.field_8037;
    }

    public static class_1799 method_5428(List<class_1799> stacks, int slot) {
        return slot >= 0 && slot < stacks.size() ? stacks.set(slot, class_1799.field_8037) : class_1799.field_8037;
    }

    /** Writes the non-empty stacks under "Items", each with its slot, item id and count. */
    public static class_2487 method_5426(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        List<class_2487> list = new ArrayList<>();
        for (int i = 0; i < stacks.size(); i++) {
            class_1799 stack = stacks.get(i);
            if (stack.method_7960()) continue;
            class_2487 entry = new class_2487();
            // Slot is written as an int here, where the game writes a byte; only id and count are
            // kept, so any components of a stack are lost.
            entry.method_10569("Slot", i);
            entry.method_10582("id", class_7923.field_41178.method_10221(stack.method_8388()).toString());
            entry.method_10569("count", stack.method_7947());
            list.add(entry);
        }
        nbt.putList("Items", list);
        return nbt;
    }

    public static void method_5429(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        for (class_2487 entry : nbt.getList("Items")) {
            int slot = entry.method_10550("Slot");
            class_1792 item = class_7923.field_41178.get(class_2960.parse(entry.method_10558("id")));
            if (slot >= 0 && slot < stacks.size() && item != null) stacks.set(slot, new class_1799(item, entry.method_10550("count")));
        }
    }
}
