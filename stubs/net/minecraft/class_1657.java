// Stand-in for the game (not the game): PlayerEntity, with the host's part of a player: placing and
// using blocks, and opening screens (server handler from createMenu, client handler from the
// registered type, screen from the registered provider), whose client properties and slots mirror
// the server's after every tick and button click.
package net.minecraft;

import java.util.OptionalInt;

public class class_1657 extends class_1309 {
    public final class_1661 inventory = new class_1661(this);
    private int nextSyncId;
    private class_1703 serverHandler;
    private class_1703 clientHandler;
    private class_437 screen;

    public class_1657(class_1937 world, double x, double y, double z) {
        super(world, x, y, z, 20f);
        world.addPlayer(this);
    }

    public OptionalInt method_17355(class_3908 factory) {
        int syncId = ++nextSyncId;
        class_1703 server = factory.createMenu(syncId, inventory, this);
        if (server == null) return OptionalInt.empty();
        serverHandler = server;
        clientHandler = server.getType().create(syncId, inventory);
        screen = class_3929.create(clientHandler, inventory, factory.method_5476());
        screen.init(new class_310(this), 427, 240);
        syncScreen();
        return OptionalInt.of(syncId);
    }

    // Host side.
    public double squaredDistanceTo(class_2338 pos) {
        double dx = x - (pos.method_10263() + 0.5), dy = y - (pos.method_10264() + 0.5), dz = z - (pos.method_10260() + 0.5);
        return dx * dx + dy * dy + dz * dz;
    }

    /** Places a block as the game does, through its placement state; the look direction gives the facings. */
    public boolean place(class_2248 block, class_2338 pos, class_2350 look) {
        class_2350 horizontal = look.method_10166().method_10178() ? class_2350.field_11043 : look;
        class_2680 state = block.method_9605(new class_1750(world, pos, this, look, horizontal));
        return state != null && world.method_8501(pos, state);
    }

    /** Right-clicks the block at pos. */
    public class_1269 use(class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        return state.method_26204().method_55766(state, world, pos, this, new class_3965(pos, class_2350.field_11036));
    }

    public class_1703 getServerHandler() { return serverHandler; }
    public class_1703 getClientHandler() { return clientHandler; }
    public class_437 getScreen() { return screen; }

    /** Sends a button click from the client to the open server handler. */
    void clickButton(int syncId, int id) {
        if (serverHandler != null && serverHandler.field_7763 == syncId) {
            serverHandler.method_7604(this, id);
            syncScreen();
        }
    }

    /** Closes the screen when the server handler can no longer be used, otherwise copies its state to the client. */
    void syncScreen() {
        if (serverHandler == null) return;
        if (!serverHandler.method_7597(this)) {
            serverHandler = clientHandler = null;
            screen = null;
            return;
        }
        for (int p = 0; p < serverHandler.getProperties().size(); p++) {
            class_3913 from = serverHandler.getProperties().get(p), to = clientHandler.getProperties().get(p);
            // Each property travels as a 16-bit short; the handlers split wider values into 16-bit words.
            for (int i = 0; i < from.method_17389(); i++) to.method_17391(i, (short) from.method_17390(i));
        }
        for (int i = 0; i < serverHandler.field_7761.size(); i++) {
            class_1735 to = clientHandler.field_7761.get(i);
            if (to.inventory != inventory) to.inventory.method_5447(to.getIndex(), serverHandler.field_7761.get(i).method_7677().method_7972());
        }
    }
}
