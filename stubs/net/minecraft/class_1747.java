// Stand-in for the game (not the game): BlockItem, the item of a block.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    // Host side.
    public class_2248 getBlock() { return block; }
}
