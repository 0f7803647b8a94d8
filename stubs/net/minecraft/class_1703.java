// Stand-in for the game (not the game): ScreenHandler, the server or client side of an open screen:
// its slots and the properties synced from server to client.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    private final class_3917<?> type;
    public final int field_7763;
    public final class_2371<class_1735> field_7761 = class_2371.growing();
    private final List<class_3913> properties = new ArrayList<>();

    protected class_1703(class_3917<?> type, int syncId) { this.type = type; this.field_7763 = syncId; }

    protected void method_17360(class_3913 delegate) { properties.add(delegate); }

    protected class_1735 method_7621(class_1735 slot) { field_7761.add(slot); return slot; }

    public static void method_17359(class_1263 inventory, int expected) {
        if (inventory.method_5439() < expected) throw new IllegalArgumentException("Container size " + inventory.method_5439() + " is smaller than expected " + expected);
    }

    public boolean method_7604(class_1657 player, int id) { return false; }

    public abstract boolean method_7597(class_1657 player);

    public abstract class_1799 method_7601(class_1657 player, int slot);

    /** Usable while the block at the context's position is still this block and the player is near. */
    protected static boolean method_17695(class_3914 context, class_1657 player, class_2248 block) {
        return context.get((world, pos) -> world.method_8320(pos).method_27852(block) && player.squaredDistanceTo(pos) <= 64.0, true);
    }

    /**
     * Moves stack into slots start..end-1: first onto stacks of the same item, then into empty
     * slots that take it. Returns whether anything moved.
     */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int n = 0; n < end - start && !stack.method_7960(); n++) {
                class_1735 slot = field_7761.get(fromLast ? end - 1 - n : start + n);
                class_1799 there = slot.method_7677();
                if (pass == 0 && !there.method_7960() && class_1799.method_31577(stack, there)) {
                    int room = slot.getMaxItemCount(there) - there.method_7947();
                    int move = Math.min(room, stack.method_7947());
                    if (move > 0) {
                        there.method_7933(move);
                        stack.method_7934(move);
                        slot.method_7668();
                        moved = true;
                    }
                } else if (pass == 1 && there.method_7960() && slot.method_7680(stack)) {
                    slot.method_53512(stack.split(slot.getMaxItemCount(stack)));
                    moved = true;
                }
            }
        }
        return moved;
    }

    // Host side.
    public class_3917<?> getType() { return type; }
    public List<class_3913> getProperties() { return properties; }
}
