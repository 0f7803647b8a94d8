// Stand-in for Fabric Loader (not the loader): the start example. It reads fabric.mod.json from the
// class path, creates the "main" then the "client" entrypoint and calls each, as the loader does,
// then prints what the mod registered.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3929;
import net.minecraft.class_5616;
import net.minecraft.class_7923;

public final class StandInLauncher {
    private static boolean started;

    private StandInLauncher() {}

    public static void main(String[] args) throws Exception {
        start();
        String ns = modJson().get("id").getAsString();
        print("blocks", class_7923.field_41175, ns);
        print("items", class_7923.field_41178, ns);
        class_7923.field_44687.entries().forEach((id, tab) -> {
            if (id.method_12836().equals(ns)) System.out.println("tab " + id + " (" + tab.getDisplayName().getString() + "): " + tab.getEntries());
        });
        print("block entity types", class_7923.field_41181, ns);
        print("screen handler types", class_7923.field_41187, ns);
        print("recipe serializers", class_7923.field_41189, ns);
        print("recipe types", class_7923.field_41188, ns);
        System.out.println("block entity renderers: " + class_5616.FACTORIES.keySet());
        System.out.println("screens: " + class_3929.PROVIDERS.keySet());
        System.out.println("render layers: " + BlockRenderLayerMap.INSTANCE.layers);
    }

    /** Calls the mod's entrypoints once: every "main" one, then every "client" one. */
    public static synchronized void start() throws Exception {
        if (started) return;
        started = true;
        JsonObject entrypoints = modJson().getAsJsonObject("entrypoints");
        // A missing "main" or "client" array gives null here and fails, whereas the loader treats
        // a missing key as having no entrypoints.
        for (JsonElement e : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(e)).onInitialize();
        // Client entrypoints always run here, whereas the loader calls them only in a client
        // environment.
        for (JsonElement e : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(e)).onInitializeClient();
    }

    private static Object create(JsonElement entry) throws ReflectiveOperationException {
        // Only a class name is handled here, and an object entry's "adapter" key is ignored; the
        // loader's default adapter also accepts a static field or method written as Class::member.
        String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
        return Class.forName(name).getDeclaredConstructor().newInstance();
    }

    private static JsonObject modJson() throws IOException {
        try (InputStream in = StandInLauncher.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) throw new IOException("fabric.mod.json is not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static void print(String what, class_2378<?> registry, String ns) {
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (class_2960 id : registry.entries().keySet()) {
            if (!id.method_12836().equals(ns)) continue;
            sb.append(n++ == 0 ? "" : ", ").append(id.getPath());
        }
        System.out.println(what + " (" + n + "): " + sb);
    }
}
