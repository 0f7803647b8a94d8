// Stand-in for the game (not the game): DrawContext. It draws nothing; it records every fill and text,
// at screen coordinates, so the host can read a screen back.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public record Fill(int x1, int y1, int x2, int y2, int color) {}
    public record Text(String text, int x, int y, int color) {}

    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();
    private int dx, dy;
    private boolean blurred;

    public void method_25294(int x1, int y1, int x2, int y2, int color) { fills.add(new Fill(x1 + dx, y1 + dy, x2 + dx, y2 + dy, color)); }

    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        texts.add(new Text(text.getString(), x + dx, y + dy, color));
        return x + renderer.method_27525(text);
    }

    // Host side. A context is one frame, and like the game it blurs at most once a frame.
    void blur() {
        if (blurred) throw new IllegalStateException("The screen's background is blurred twice in one frame");
        blurred = true;
    }

    void translate(int x, int y) { dx += x; dy += y; }

    public List<String> strings() { return texts.stream().map(Text::text).toList(); }
}
