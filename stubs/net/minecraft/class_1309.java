// Stand-in for the game (not the game): LivingEntity, with health and status effects.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1309 extends class_1297 {
    public float health, maxHealth = 20f;
    public final List<class_1293> effects = new ArrayList<>();

    public class_1309(class_1937 world, double x, double y, double z, float health) { super(world, x, y, z); this.health = health; }

    public void method_6025(float amount) { health = Math.min(maxHealth, health + amount); }

    /**
     * Appends even a duplicate, where the game merges effects of one type.
     */
    public boolean method_6092(class_1293 effect) { effects.add(effect); return true; }

    @Override public boolean method_5643(class_1282 source, float amount) {
        super.method_5643(source, amount);
        health -= amount;
        return true;
    }
}
