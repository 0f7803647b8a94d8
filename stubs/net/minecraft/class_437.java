// Stand-in for the game (not the game): Screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793 = new class_327();
    public int width, height;
    private final List<class_4185> buttons = new ArrayList<>();

    protected class_437(class_2561 title) { this.field_22785 = title; }

    protected void method_25426() {}

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_4185 button : buttons) button.render(context, field_22793);
    }

    /** Blurs and dims the world behind the screen; the render above calls it first. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.blur();
        context.method_25294(0, 0, width, height, 0xC0101010);
    }

    protected <T extends class_4185> T method_37063(T button) { buttons.add(button); return button; }

    // Host side.
    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        this.width = width;
        this.height = height;
        buttons.clear();
        method_25426();
    }

    public class_4185 button(String label) {
        return buttons.stream().filter(b -> b.getLabel().equals(label)).findFirst().orElseThrow(() -> new IllegalArgumentException("No button " + label));
    }

    /** Renders the screen once and returns what it drew. */
    public class_332 draw() {
        class_332 context = new class_332();
        method_25394(context, 0, 0, 0f);
        return context;
    }
}
