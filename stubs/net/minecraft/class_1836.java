// Stand-in for the game (not the game): TooltipType.
package net.minecraft;

public interface class_1836 {
    /** Host side: the basic tooltip. */
    class_1836 BASIC = new class_1836() {};
}
