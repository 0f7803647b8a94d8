// Stand-in for the game (not the game): RegistryWrapper; its lookup is opaque here.
package net.minecraft;

public interface class_7225 {
    interface class_7874 {
        /** Host side: the one lookup the stand-in world hands out. */
        class_7874 INSTANCE = new class_7874() {};
    }
}
