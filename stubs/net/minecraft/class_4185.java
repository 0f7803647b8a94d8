// Stand-in for the game (not the game): ButtonWidget, drawn as its frame and label; the host presses it.
package net.minecraft;

public class class_4185 {
    private final class_2561 message;
    private final PressAction onPress;
    private final int x, y, width, height;

    private class_4185(class_2561 message, PressAction onPress, int x, int y, int width, int height) {
        this.message = message;
        this.onPress = onPress;
        this.x = x; this.y = y; this.width = width; this.height = height;
    }

    public static Builder method_46430(class_2561 message, PressAction onPress) { return new Builder(message, onPress); }

    // Host side.
    public String getLabel() { return message.getString(); }
    public void press() { onPress.onPress(this); }

    /**
     * A flat grey rectangle and the centred label stand in for the game's button textures, which
     * change when hovered or disabled.
     */
    void render(class_332 context, class_327 renderer) {
        context.method_25294(x, y, x + width, y + height, 0xFF555555);
        context.method_27535(renderer, message, x + (width - renderer.method_27525(message)) / 2, y + (height - 8) / 2, 0xFFFFFF);
    }

    @FunctionalInterface
    public interface PressAction {
        void onPress(class_4185 button);
    }

    public static class Builder {
        private final class_2561 message;
        private final PressAction onPress;
        private int x, y, width = 150, height = 20;

        Builder(class_2561 message, PressAction onPress) { this.message = message; this.onPress = onPress; }

        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x; this.y = y; this.width = width; this.height = height;
            return this;
        }

        public class_4185 method_46431() { return new class_4185(message, onPress, x, y, width, height); }
    }
}
