// Stand-in for the game (not the game): Items, the few plain items of the game that recipes use.
package net.minecraft;

public final class class_1802 {
    private class_1802() {}

    public static final class_1792 AIR = register("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 BUCKET = register("bucket", new class_1792(new class_1792.class_1793().maxCount(16)));
    public static final class_1792 WATER_BUCKET = register("water_bucket", new class_1792(new class_1792.class_1793().maxCount(1)));
    public static final class_1792 RAW_IRON = register("raw_iron", new class_1792(new class_1792.class_1793()));
    public static final class_1792 IRON_INGOT = register("iron_ingot", new class_1792(new class_1792.class_1793()));

    static void bootstrap() {}

    private static class_1792 register(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", name), item);
    }
}
