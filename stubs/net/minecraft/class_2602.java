// Stand-in for the game (not the game): ClientPlayPacketListener, the packet's receiving side.
package net.minecraft;

public interface class_2602 {}
