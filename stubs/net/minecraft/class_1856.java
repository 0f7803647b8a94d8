// Stand-in for the game (not the game): Ingredient, the items a recipe accepts.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;

public final class class_1856 {
    /** {"item": "ns:path"} or a list of those. */
    public static final Codec<class_1856> field_46096 = new Codec<>() {
        @Override public class_1856 decode(JsonElement json) {
            List<class_1792> items = new ArrayList<>();
            for (JsonElement e : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
                // Only "item" entries are read, so an entry that names a "tag" has no "item" and
                // fails here, while the game's codec also accepts tag entries.
                items.add(class_7923.field_41178.method_39673().decode(e.getAsJsonObject().get("item")));
            }
            if (items.isEmpty()) throw new IllegalArgumentException("Item array cannot be empty, at least one item must be defined");
            return new class_1856(items);
        }
        @Override public JsonElement encode(class_1856 ingredient) {
            JsonArray array = new JsonArray();
            for (class_1792 item : ingredient.items) {
                JsonObject o = new JsonObject();
                o.add("item", class_7923.field_41178.method_39673().encode(item));
                array.add(o);
            }
            return array.size() == 1 ? array.get(0) : array;
        }
    };

    /** The number of items, then each item's raw id. */
    public static final class_9139<class_9129, class_1856> field_48355 = new class_9139<>() {
        private final class_9139<class_9129, class_1792> codec = class_9135.method_56365(class_7924.field_41197);

        @Override public void encode(class_9129 buf, class_1856 ingredient) {
            buf.method_10804(ingredient.items.size());
            for (class_1792 item : ingredient.items) codec.encode(buf, item);
        }
        @Override public class_1856 decode(class_9129 buf) {
            int n = buf.method_10816();
            List<class_1792> items = new ArrayList<>();
            for (int i = 0; i < n; i++) items.add(codec.decode(buf));
            return new class_1856(items);
        }
    };

    private final List<class_1792> items;

    private class_1856(List<class_1792> items) { this.items = List.copyOf(items); }

    public boolean method_8093(class_1799 stack) { return !stack.method_7960() && items.contains(stack.method_8388()); }

    // Host side.
    public List<class_1792> getItems() { return items; }
}
