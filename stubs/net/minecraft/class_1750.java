// Stand-in for the game (not the game): ItemPlacementContext, a player placing a block.
package net.minecraft;

public class class_1750 {
    private final class_1937 world;
    private final class_2338 pos;
    private final class_1657 player;
    private final class_2350 lookDirection;
    private final class_2350 horizontalFacing;

    /**
     * Both facings come from the caller here; the game derives them from the player's rotation.
     */
    public class_1750(class_1937 world, class_2338 pos, class_1657 player, class_2350 lookDirection, class_2350 horizontalFacing) {
        this.world = world;
        this.pos = pos;
        this.player = player;
        this.lookDirection = lookDirection;
        this.horizontalFacing = horizontalFacing;
    }

    public class_2350 method_7715() { return lookDirection; }
    public class_2350 method_8042() { return horizontalFacing; }
    public class_1937 method_8045() { return world; }
    public class_2338 method_8037() { return pos; }
    public class_1657 method_8036() { return player; }
}
