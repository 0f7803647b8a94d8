// Stand-in for the game (not the game): Fertilizable.
package net.minecraft;

public interface class_2256 {
    boolean method_9651(class_1922 world, class_2338 pos, class_2680 state);

    void method_9652(class_3218 world, class_5819 random, class_2338 pos, class_2680 state);
}
