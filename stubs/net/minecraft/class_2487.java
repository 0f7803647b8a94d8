// Stand-in for the game (not the game): NbtCompound, named values; a missing key reads 0, false or "".
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2487 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void method_10569(String key, int value) { values.put(key, value); }
    public void method_10544(String key, long value) { values.put(key, value); }
    public void method_10556(String key, boolean value) { values.put(key, value); }
    public void method_10582(String key, String value) { values.put(key, value); }

    /**
     * Booleans and numbers don't cross here: a boolean reads 0 and a number reads false; the game
     * stores booleans as bytes, so they do.
     */
    public int method_10550(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public long method_10537(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; }
    public boolean method_10577(String key) { return values.get(key) instanceof Boolean b && b; }
    public String method_10558(String key) { return values.get(key) instanceof String s ? s : ""; }
    public boolean method_10545(String key) { return values.containsKey(key); }

    // Host side: lists of compounds.
    public void putList(String key, List<class_2487> list) { values.put(key, new ArrayList<>(list)); }

    @SuppressWarnings("unchecked")
    public List<class_2487> getList(String key) { return values.get(key) instanceof List<?> l ? (List<class_2487>) l : List.of(); }

    @Override public boolean equals(Object o) { return o instanceof class_2487 n && n.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return values.toString(); }
}
