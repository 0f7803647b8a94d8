// Stand-in for the game (not the game): StatusEffect.
package net.minecraft;

public record class_1291(String id) {}
