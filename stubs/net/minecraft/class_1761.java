// Stand-in for the game (not the game): ItemGroup, a creative tab with its icon, name and entries.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public final class class_1761 {
    private final Supplier<class_1799> icon;
    private final class_2561 displayName;
    private final EntryCollector entries;

    private class_1761(Supplier<class_1799> icon, class_2561 displayName, EntryCollector entries) {
        this.icon = icon;
        this.displayName = displayName;
        this.entries = entries;
    }

    // Host side.
    public class_1799 getIcon() { return icon.get(); }
    public class_2561 getDisplayName() { return displayName; }

    /** Runs the entry collector and returns the stacks it added, in order. */
    public List<class_1799> getEntries() {
        List<class_1799> stacks = new ArrayList<>();
        // Duplicates are kept here, whereas the game throws when a tab's entries add the same
        // stack twice.
        entries.collect(new DisplayContext(), item -> stacks.add(new class_1799(item)));
        return stacks;
    }

    /**
     * Empty in this stub; the game's context carries the enabled features, operator status and a
     * registry lookup.
     */
    public static final class DisplayContext {}

    @FunctionalInterface
    public interface EntryCollector {
        void collect(DisplayContext context, class_7704 entries);
    }

    @FunctionalInterface
    public interface class_7704 {
        void method_45421(class_1935 item);
    }

    public static final class class_7913 {
        private Supplier<class_1799> icon = () -> class_1799.field_8037;
        private class_2561 displayName = class_2561.method_43470("");
        private EntryCollector entries = (context, e) -> {};

        public class_7913() {}

        public class_7913 method_47320(Supplier<class_1799> icon) { this.icon = icon; return this; }
        public class_7913 method_47321(class_2561 name) { this.displayName = name; return this; }
        public class_7913 method_47317(EntryCollector entries) { this.entries = entries; return this; }
        public class_1761 method_47324() { return new class_1761(icon, displayName, entries); }
    }
}
