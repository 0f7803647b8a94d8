// Stand-in for the game (not the game): DamageSource.
package net.minecraft;

public record class_1282(String name) {}
