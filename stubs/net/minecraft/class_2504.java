// Stand-in for the game (not the game): StainedGlassPaneBlock.
package net.minecraft;

public class class_2504 extends class_2248 {
    private final class_1767 color;

    public class_2504(class_1767 color, class_4970.class_2251 settings) { super(settings); this.color = color; }

    public class_1767 method_10622() { return color; }
}
