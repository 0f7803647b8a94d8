// Stand-in for the game (not the game): ItemStack, an item and a count (no components here).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    /** {"id": "ns:path", "count": n}, count 1 when left out. */
    public static final Codec<class_1799> field_24671 = new Codec<>() {
        @Override public class_1799 decode(JsonElement json) {
            JsonObject o = json.getAsJsonObject();
            // A "components" key is ignored and any count above 0 is accepted here, whereas the
            // game's codec also decodes components and limits count to 1 through 99.
            class_1799 stack = new class_1799(class_7923.field_41178.method_39673().decode(o.get("id")), o.has("count") ? o.get("count").getAsInt() : 1);
            if (stack.method_7960()) throw new IllegalArgumentException("Item stack must not be empty: " + json);
            return stack;
        }
        @Override public JsonElement encode(class_1799 stack) {
            JsonObject o = new JsonObject();
            o.add("id", class_7923.field_41178.method_39673().encode(stack.item));
            o.addProperty("count", stack.count);
            return o;
        }
    };

    /** A count, then the item's raw id when the count is above 0. */
    public static final class_9139<class_9129, class_1799> field_48349 = new class_9139<>() {
        private final class_9139<class_9129, class_1792> items = class_9135.method_56365(class_7924.field_41197);

        @Override public void encode(class_9129 buf, class_1799 stack) {
            buf.method_10804(stack.method_7960() ? 0 : stack.count);
            // No component changes are written after the item, unlike the game's stream codec.
            if (!stack.method_7960()) items.encode(buf, stack.item);
        }
        @Override public class_1799 decode(class_9129 buf) {
            int count = buf.method_10816();
            return count <= 0 ? field_8037 : new class_1799(items.decode(buf), count);
        }
    };

    private final class_1792 item;
    private int count;

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public boolean method_7960() { return this == field_8037 || item == null || item == class_1802.AIR || count <= 0; }
    public class_1799 method_7972() { return method_7960() ? field_8037 : new class_1799(item, count); }
    public int method_7947() { return method_7960() ? 0 : count; }
    public int method_7914() { return item == null ? 64 : item.getMaxCount(); }
    public void method_7939(int count) { this.count = count; }
    public void method_7933(int amount) { count += amount; }
    public void method_7934(int amount) { count -= amount; }
    public boolean method_31574(class_1792 other) { return method_8388() == other; }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7960() ? b.method_7960() : !b.method_7960() && a.item == b.item;
    }

    // Host side.
    public class_1792 method_8388() { return method_7960() ? class_1802.AIR : item; }

    public class_1799 split(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 part = new class_1799(item, taken);
        count -= taken;
        return taken <= 0 ? field_8037 : part;
    }

    @Override public String toString() { return method_7947() + " " + method_8388(); }
}
