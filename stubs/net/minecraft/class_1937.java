// Stand-in for the game (not the game): World. It keeps block states and block entities by position,
// runs the old block's method_9536 when a block changes, notifies neighbours, and ticks every block
// entity through the ticker its block hands out. A block is powered by a neighbour's weak power, or
// through an opaque full-cube neighbour that gets strong power from one of its own neighbours. Air is
// everywhere nothing was set; every chunk is loaded.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1937 implements class_1922 {
    public final boolean field_9236;
    public final class_5819 field_9229 = new class_5819(0L);
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final List<class_1657> players = new ArrayList<>();
    private final List<String> sounds = new ArrayList<>();
    private final class_1863 recipeManager = new class_1863();
    private long time;
    private long timeOfDay;
    private boolean raining, thundering;

    protected class_1937(boolean isClient) { this.field_9236 = isClient; }

    @Override public class_2680 method_8320(class_2338 pos) { return states.getOrDefault(pos, class_2246.field_10124.method_9564()); }
    @Override public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (old.equals(state)) return false;
        if (state.method_26215()) states.remove(pos); else states.put(pos, state);
        if (old.method_26204() != state.method_26204()) old.method_26204().method_9536(old, this, pos, state, false);
        class_2586 be = blockEntities.get(pos);
        if (be != null) {
            be.setCachedState(state);
        } else if (state.method_26204() instanceof class_2343 provider) {
            class_2586 created = provider.method_10123(pos, state);
            if (created != null) {
                created.setWorld(this);
                blockEntities.put(pos, created);
            }
        }
        if ((flags & 1) != 0) method_8452(pos, state.method_26204());
        return true;
    }

    /** Each of the six neighbours of pos gets a neighbour update from source. */
    public void method_8452(class_2338 pos, class_2248 source) {
        for (class_2350 dir : class_2350.values()) {
            class_2338 neighbour = pos.method_10093(dir);
            class_2680 ns = method_8320(neighbour);
            ns.method_26204().method_9612(ns, this, neighbour, source, pos, false);
        }
    }

    public boolean method_22347(class_2338 pos) { return method_8320(pos).method_26215(); }
    public boolean method_8393(int chunkX, int chunkZ) { return true; }
    public long method_8510() { return time; }
    public long method_8532() { return timeOfDay; }
    public boolean method_8419() { return raining; }
    public boolean method_8546() { return thundering; }

    /** The sky is visible when no block stands at or above pos in its column. */
    public boolean method_8311(class_2338 pos) {
        for (class_2338 p : states.keySet()) {
            if (p.method_10263() == pos.method_10263() && p.method_10260() == pos.method_10260() && p.method_10264() >= pos.method_10264()) return false;
        }
        return true;
    }

    /** True when a neighbour gives weak power toward pos, or is an opaque full cube that gets strong power. */
    public boolean method_49803(class_2338 pos) {
        for (class_2350 dir : class_2350.values()) {
            class_2338 neighbour = pos.method_10093(dir);
            class_2680 ns = method_8320(neighbour);
            if (ns.method_26204().method_9524(ns, this, neighbour, dir) > 0) return true;
            if (!ns.method_26216(this, neighbour)) continue;
            for (class_2350 e : class_2350.values()) {
                class_2338 m = neighbour.method_10093(e);
                class_2680 ms = method_8320(m);
                if (ms.method_26204().method_9603(ms, this, m, e) > 0) return true;
            }
        }
        return false;
    }

    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {}
    public void method_8455(class_2338 pos, class_2248 block) {}

    public void method_8396(class_1657 player, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(sound + "@" + pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260() + " pitch " + pitch);
    }

    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities) if (type.isInstance(e) && box.contains(e.x, e.y, e.z)) found.add(type.cast(e));
        return found;
    }

    public class_8109 method_48963() { return class_8109.INSTANCE; }
    public class_1863 method_8433() { return recipeManager; }

    // Host side.
    public void removeBlockEntity(class_2338 pos) { blockEntities.remove(pos); }
    public void setTimeOfDay(long t) { timeOfDay = t; }
    public void setWeather(boolean raining, boolean thundering) { this.raining = raining; this.thundering = thundering; }
    public List<String> getSounds() { return sounds; }
    public List<class_1297> getEntities() { return entities; }
    public <T extends class_1297> T addEntity(T entity) { entities.add(entity); return entity; }
    void addPlayer(class_1657 player) { players.add(player); }

    /** Advances time by one tick, runs every block entity's ticker, then syncs open screens. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        time++;
        timeOfDay++;
        for (class_2586 be : new ArrayList<>(blockEntities.values())) {
            if (blockEntities.get(be.method_11016()) != be) continue;
            class_2680 state = be.method_11010();
            if (!(state.method_26204() instanceof class_2343 provider)) continue;
            class_5558 ticker = provider.method_31645(this, state, (class_2591) be.getType());
            if (ticker != null) ticker.tick(this, be.method_11016(), state, be);
        }
        for (class_1657 player : players) player.syncScreen();
    }

    public void tick(int ticks) { for (int i = 0; i < ticks; i++) tick(); }
}
