// Stand-in for Minecraft 1.21.1: class_2371 (DefaultedList), a list whose free places hold a default.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> delegate;

    private class_2371(List<E> delegate) { this.delegate = delegate; }

    public static <E> class_2371<E> method_10211() { return new class_2371<>(new ArrayList<>()); }

    /**
     * Growable and accepting null here; the game's sized list rejects null and cannot grow.
     */
    public static <E> class_2371<E> method_10213(int size, E defaultValue) {
        List<E> l = new ArrayList<>();
        for (int i = 0; i < size; i++) l.add(defaultValue);
        return new class_2371<>(l);
    }

    @Override public E get(int index) { return delegate.get(index); }

    @Override public E set(int index, E element) { return delegate.set(index, element); }

    @Override public void add(int index, E element) { delegate.add(index, element); }

    @Override public int size() { return delegate.size(); }
}
