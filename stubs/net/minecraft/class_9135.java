// Stand-in for the game (not the game): PacketCodecs.
package net.minecraft;

import io.netty.handler.codec.DecoderException;
import java.util.Optional;

public final class class_9135 {
    private class_9135() {}

    /** A presence flag, then the value. */
    public static <V> class_9139<class_9129, Optional<V>> method_56382(class_9139<class_9129, V> codec) {
        return new class_9139<>() {
            @Override public void encode(class_9129 buf, Optional<V> value) {
                buf.getBuffer().writeBoolean(value.isPresent());
                value.ifPresent(v -> codec.encode(buf, v));
            }
            @Override public Optional<V> decode(class_9129 buf) {
                return buf.getBuffer().readBoolean() ? Optional.of(codec.decode(buf)) : Optional.empty();
            }
        };
    }

    /** A registry value as its raw id. */
    public static <T> class_9139<class_9129, T> method_56365(class_5321<? extends class_2378<T>> key) {
        // Unlike the game, which finds the registry through the buffer's registry manager, this
        // stub takes it straight from the key.
        return new class_9139<>() {
            @Override public void encode(class_9129 buf, T value) { buf.method_10804(key.get().getRawId(value)); }
            @Override public T decode(class_9129 buf) {
                int id = buf.method_10816();
                T value = key.get().get(id);
                if (value == null) throw new DecoderException("Unknown registry id " + id + " in " + key.get());
                return value;
            }
        };
    }
}
