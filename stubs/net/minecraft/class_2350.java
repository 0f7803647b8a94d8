// Stand-in for the game (not the game): Direction, the six block faces with their unit offsets.
package net.minecraft;

public enum class_2350 {
    field_11033(0, -1, 0), // down
    field_11036(0, 1, 0),  // up
    field_11043(0, 0, -1), // north
    field_11035(0, 0, 1),  // south
    field_11039(-1, 0, 0), // west
    field_11034(1, 0, 0);  // east

    private final int dx, dy, dz;

    class_2350(int dx, int dy, int dz) { this.dx = dx; this.dy = dy; this.dz = dz; }

    public int method_10148() { return dx; }
    public int method_10164() { return dy; }
    public int method_10165() { return dz; }

    public class_2350 method_10153() { return method_50026(-dx, -dy, -dz); }

    /** Turns clockwise seen from above: north, east, south, west. */
    public class_2350 method_10170() {
        if (dy != 0) throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        return method_50026(-dz, 0, dx);
    }

    public class_2350 method_10160() { return method_10170().method_10153(); }

    public class_2351 method_10166() { return dx != 0 ? class_2351.field_11048 : dy != 0 ? class_2351.field_11052 : class_2351.field_11051; }

    /** The direction with exactly this offset, or null. */
    public static class_2350 method_50026(int x, int y, int z) {
        for (class_2350 d : values()) if (d.dx == x && d.dy == y && d.dz == z) return d;
        return null;
    }

    public static class_2350 method_10142(int x, int y, int z) { return method_50026(x, y, z); }

    public enum class_2351 {
        field_11048, field_11052, field_11051; // x, y, z

        public boolean method_10178() { return this == field_11052; }
    }
}
