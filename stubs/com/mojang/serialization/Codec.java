// Stand-in for Mojang's serialization library (not the library): a codec between values and Gson JSON.
// Decoding throws on bad input instead of returning a DataResult.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.Optional;

/**
 * Decode and encode go straight between values and Gson elements, while the library's Codec works
 * through any DynamicOps format.
 */
public interface Codec<A> {
    A decode(JsonElement json);

    JsonElement encode(A value);

    Codec<String> STRING = new Codec<>() {
        @Override public String decode(JsonElement json) {
            if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isString()) throw new IllegalArgumentException("Not a string: " + json);
            return json.getAsString();
        }
        @Override public JsonElement encode(String value) { return new JsonPrimitive(value); }
    };

    Codec<Integer> INT = new Codec<>() {
        @Override public Integer decode(JsonElement json) {
            if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isNumber()) throw new IllegalArgumentException("Not a number: " + json);
            return json.getAsInt();
        }
        @Override public JsonElement encode(Integer value) { return new JsonPrimitive(value); }
    };

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override public A decode(JsonObject json) {
                if (!json.has(name)) throw new IllegalArgumentException("No key " + name + " in " + json);
                return self.decode(json.get(name));
            }
            @Override public void encode(A value, JsonObject json) { json.add(name, self.encode(value)); }
        };
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override public Optional<A> decode(JsonObject json) {
                return json.has(name) ? Optional.of(self.decode(json.get(name))) : Optional.empty();
            }
            @Override public void encode(Optional<A> value, JsonObject json) { value.ifPresent(v -> json.add(name, self.encode(v))); }
        };
    }
}
