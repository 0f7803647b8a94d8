// Stand-in for the game (not the game): PacketCodec, writing and reading a value on a buffer.
package net.minecraft;

public interface class_9139<B, V> {
    void encode(B buf, V value);

    V decode(B buf);
}
