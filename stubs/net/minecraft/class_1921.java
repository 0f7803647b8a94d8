// Stand-in for the game (not the game): RenderLayer, named so the host can tell layers apart.
package net.minecraft;

public final class class_1921 {
    private static final class_1921 TRANSLUCENT = new class_1921("translucent", null);
    private final String name;
    private final class_2960 texture;

    private class_1921(String name, class_2960 texture) { this.name = name; this.texture = texture; }

    public static class_1921 method_23583() { return TRANSLUCENT; }

    public static class_1921 method_23592(class_2960 texture, boolean affectsOutline) { return new class_1921("entity_translucent", texture); }

    // Host side.
    public String getName() { return name; }
    public class_2960 getTexture() { return texture; }

    @Override public String toString() { return name + (texture == null ? "" : "[" + texture + "]"); }
}
