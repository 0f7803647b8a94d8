// Stand-in for Mojang's serialization library (not the library): builds a MapCodec of a record from
// its fields' codecs and getters.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;
import java.util.function.BiConsumer;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<JsonObject, F> decoder;
    private final BiConsumer<O, JsonObject> encoder;

    public RecordCodecBuilder(Function<JsonObject, F> decoder, BiConsumer<O, JsonObject> encoder) {
        this.decoder = decoder;
        this.encoder = encoder;
    }

    /**
     * Decoding and encoding work straight on a JsonObject and return or write plain values here,
     * whereas the library's codecs go through DynamicOps and report failures as a DataResult.
     */
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return new MapCodec<>() {
            @Override public O decode(JsonObject json) { return record.decoder.apply(json); }
            @Override public void encode(O value, JsonObject json) { record.encoder.accept(value, json); }
        };
    }

    public static final class Instance<O> {
        /**
         * Only a seven-field group exists in this stub; the library's Instance has group overloads
         * for one up to sixteen fields.
         */
        public <T1, T2, T3, T4, T5, T6, T7> P7<O, T1, T2, T3, T4, T5, T6, T7> group(
            RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
            RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6,
            RecordCodecBuilder<O, T7> f7) {
            return new P7<>(f1, f2, f3, f4, f5, f6, f7);
        }
    }

    public record P7<O, T1, T2, T3, T4, T5, T6, T7>(
        RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
        RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6,
        RecordCodecBuilder<O, T7> f7) {

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function7<T1, T2, T3, T4, T5, T6, T7, O> fn) {
            return new RecordCodecBuilder<>(
                json -> fn.apply(f1.decoder.apply(json), f2.decoder.apply(json), f3.decoder.apply(json),
                    f4.decoder.apply(json), f5.decoder.apply(json), f6.decoder.apply(json), f7.decoder.apply(json)),
                (o, json) -> {
                    f1.encoder.accept(o, json); f2.encoder.accept(o, json); f3.encoder.accept(o, json);
                    f4.encoder.accept(o, json); f5.encoder.accept(o, json); f6.encoder.accept(o, json);
                    f7.encoder.accept(o, json);
                });
        }
    }

    @FunctionalInterface
    public interface Function7<T1, T2, T3, T4, T5, T6, T7, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7);
    }
}
