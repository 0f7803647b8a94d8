// Stand-in for the game (not the game): BlockEntityUpdateS2CPacket, carrying the entity's
// initial chunk data NBT.
package net.minecraft;

public final class class_2622 implements class_2596<class_2602> {
    private final class_2338 pos;
    private final class_2487 nbt;

    private class_2622(class_2338 pos, class_2487 nbt) { this.pos = pos; this.nbt = nbt; }

    public static class_2622 method_38585(class_2586 blockEntity) {
        return new class_2622(blockEntity.method_11016(), blockEntity.method_16887(class_7225.class_7874.INSTANCE));
    }

    // Host side.
    public class_2338 getPos() { return pos; }
    public class_2487 getNbt() { return nbt; }
}
