// Stand-in for the game (not the game): RecipeType.
package net.minecraft;

public interface class_3956<T extends class_1860<?>> {}
