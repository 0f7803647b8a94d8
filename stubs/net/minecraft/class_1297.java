// Stand-in for the game (not the game): Entity, at a point in the world, with fire and damage taken.
package net.minecraft;

public class class_1297 {
    public final class_1937 world;
    public double x, y, z;
    public int fireTicks;
    public float damageTaken;
    public float yaw;

    public class_1297(class_1937 world, double x, double y, double z) { this.world = world; this.x = x; this.y = y; this.z = z; }

    public void method_5639(float seconds) { fireTicks = Math.max(fireTicks, (int) (seconds * 20)); }

    public boolean method_5643(class_1282 source, float amount) { damageTaken += amount; return true; }

    public class_1937 method_37908() { return world; }
    public float method_36454() { return yaw; }
}
