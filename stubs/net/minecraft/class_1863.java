// Stand-in for the game (not the game): RecipeManager. On first use it loads every
// data/<ns>/recipe/*.json on the class path, picks the serializer registered under the file's "type"
// and decodes the rest with its MapCodec. A file that fails is left out and its error kept.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_1863 {
    private List<class_8786<?>> recipes;
    private final Map<class_2960, String> errors = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <I extends class_9695, T extends class_1860<I>> List<class_8786<T>> method_30027(class_3956<T> type) {
        List<class_8786<T>> found = new ArrayList<>();
        for (class_8786<?> entry : getRecipes()) {
            if (entry.comp_1933().method_17716() == type) found.add((class_8786<T>) entry);
        }
        return found;
    }

    // Host side.
    public List<class_8786<?>> getRecipes() {
        if (recipes == null) {
            recipes = new ArrayList<>();
            StandInResources.list("data", "/recipe/", ".json").forEach((id, text) -> {
                try {
                    recipes.add(decode(id, JsonParser.parseString(text).getAsJsonObject()));
                } catch (RuntimeException e) {
                    errors.put(id, e.getMessage());
                }
            });
        }
        return recipes;
    }

    public Map<class_2960, String> getErrors() { getRecipes(); return errors; }

    private static class_8786<?> decode(class_2960 id, JsonObject json) {
        class_2960 type = class_2960.parse(json.get("type").getAsString());
        class_1865<?> serializer = class_7923.field_41189.get(type);
        if (serializer == null) throw new IllegalArgumentException("Unknown recipe serializer " + type);
        return new class_8786<>(id, serializer.method_53736().decode(json));
    }
}
