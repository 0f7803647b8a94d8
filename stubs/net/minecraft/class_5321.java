// Stand-in for the game (not the game): RegistryKey, here naming one of the root registries.
package net.minecraft;

import java.util.function.Supplier;

public final class class_5321<T> {
    private final Supplier<T> value;

    public class_5321(Supplier<T> value) { this.value = value; }

    /** Host side: what the key names. */
    public T get() { return value.get(); }
}
