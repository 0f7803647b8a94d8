// Stand-in for the game (not the game): ClientPlayerInteractionManager.
package net.minecraft;

public class class_636 {
    private final class_1657 player;

    class_636(class_1657 player) { this.player = player; }

    public void method_2900(int syncId, int buttonId) { player.clickButton(syncId, buttonId); }
}
