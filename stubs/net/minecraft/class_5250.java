// Stand-in for the game (not the game): MutableText, a literal or a translation with arguments, and
// its formatting.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class class_5250 implements class_2561 {
    private static Map<String, String> lang;
    private final String content;
    private final Object[] args;
    private final boolean translatable;
    private final List<class_124> formatting = new ArrayList<>();

    class_5250(String content, Object[] args, boolean translatable) {
        this.content = content;
        this.args = args;
        this.translatable = translatable;
    }

    public class_5250 method_27692(class_124 format) { formatting.add(format); return this; }

    @Override public String getString() {
        if (!translatable) return content;
        String template = translations().get(content);
        if (template == null) return content;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof class_2561 t ? t.getString() : String.valueOf(args[i]);
        // String.format here throws on a placeholder the arguments cannot fill; the game reads the
        // template's placeholders itself and falls back to the key.
        return String.format(Locale.ROOT, template, shown);
    }

    // Host side.
    public String getKey() { return translatable ? content : null; }
    public List<class_124> getFormatting() { return formatting; }

    /** Whether the lang files hold a line for this key. */
    public static boolean hasTranslation(String key) { return translations().containsKey(key); }

    private static synchronized Map<String, String> translations() {
        if (lang == null) {
            lang = new HashMap<>();
            for (String text : StandInResources.list("assets", "/lang/", "en_us.json").values()) {
                JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                o.entrySet().forEach(e -> lang.put(e.getKey(), e.getValue().getAsString()));
            }
        }
        return lang;
    }

    @Override public String toString() { return getString(); }
}
