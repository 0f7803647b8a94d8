// Stand-in for the game (not the game): DefaultedList, a fixed-size list whose clear() refills the default.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class class_2371<E> extends AbstractList<E> {
    private final List<E> items;
    private final E defaultValue;
    private final boolean growing;

    private class_2371(List<E> items, E defaultValue, boolean growing) { this.items = items; this.defaultValue = defaultValue; this.growing = growing; }

    /** Host side: an empty list that grows, as a screen handler's slots. */
    public static <E> class_2371<E> growing() { return new class_2371<>(new ArrayList<>(), null, true); }

    public static <E> class_2371<E> method_10213(int size, E defaultValue) {
        return new class_2371<>(new ArrayList<>(Collections.nCopies(size, defaultValue)), defaultValue, false);
    }

    @Override public E get(int index) { return items.get(index); }
    @Override public E set(int index, E value) { return items.set(index, value); }
    @Override public int size() { return items.size(); }
    @Override public void add(int index, E value) {
        if (!growing) throw new UnsupportedOperationException("fixed size");
        items.add(index, value);
    }
    @Override public void clear() { Collections.fill(items, defaultValue); }
}
