// Stand-in for the game (not the game): Box, an axis-aligned box; here the one-block box of a position.
package net.minecraft;

public class class_238 {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public class_238(class_2338 pos) {
        minX = pos.method_10263(); minY = pos.method_10264(); minZ = pos.method_10260();
        maxX = minX + 1; maxY = minY + 1; maxZ = minZ + 1;
    }

    /** Host side: whether a point lies inside. */
    public boolean contains(double x, double y, double z) {
        return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ;
    }
}
