// Stand-in for the game (not the game): Text. getString resolves translation keys through the
// assets/*/lang/en_us.json files on the class path; a key without a line stays as it is.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43471(String key) { return new class_5250(key, new Object[0], true); }
    static class_5250 method_43469(String key, Object... args) { return new class_5250(key, args, true); }
    static class_5250 method_43470(String text) { return new class_5250(text, new Object[0], false); }

    String getString();
}
