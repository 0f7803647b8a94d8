// Stand-in for the game (not the game): Properties, the shared block state properties.
package net.minecraft;

import java.util.List;

public final class class_2741 {
    private class_2741() {}

    public static final class_2753 field_12525 = new class_2753("facing", List.of(class_2350.values()));
    public static final class_2753 field_12481 = new class_2753("facing",
        List.of(class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034));
    public static final class_2746 field_12522 = new class_2746("triggered");
    public static final class_2746 field_12484 = new class_2746("powered");
    public static final class_2746 field_12515 = new class_2746("flag");
    /** Host side: a fluid's level, 0 for a source. */
    public static final class_2758 LEVEL = class_2758.method_11867("level", 0, 15);
}
