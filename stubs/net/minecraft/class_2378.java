// Stand-in for the game (not the game): Registry, ids to values in registration order.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2378<T> {
    private final String name;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private final List<T> byRawId = new ArrayList<>();

    public class_2378(String name) { this.name = name; }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        // Registration never freezes here, so values can be added at any time, whereas the game
        // freezes its registries after startup and then refuses new entries.
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in " + registry.name);
        registry.byId.put(id, value);
        registry.ids.put(value, id);
        registry.byRawId.add(value);
        return value;
    }

    /** The id of a value, or null when it is not registered. */
    public class_2960 method_10221(T value) { return ids.get(value); }

    /** Values by their "ns:path" id string. */
    public Codec<T> method_39673() {
        return new Codec<>() {
            @Override public T decode(JsonElement json) {
                T value = get(class_2960.parse(json.getAsString()));
                if (value == null) throw new IllegalArgumentException("Unknown registry key in " + name + ": " + json.getAsString());
                return value;
            }
            @Override public JsonElement encode(T value) { return new JsonPrimitive(method_10221(value).toString()); }
        };
    }

    // Host side.
    public T get(class_2960 id) { return byId.get(id); }
    public int getRawId(T value) { return byRawId.indexOf(value); }
    public T get(int rawId) { return rawId >= 0 && rawId < byRawId.size() ? byRawId.get(rawId) : null; }
    public Map<class_2960, T> entries() { return byId; }
    @Override public String toString() { return name; }
}
