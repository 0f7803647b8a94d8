// Stand-in for the game (not the game): SoundEvent.
package net.minecraft;

public record class_3414(String id) {
    @Override public String toString() { return id; }
}
