// Stand-in for Minecraft 1.21.1's net.minecraft.core.NonNullList: only the members slashexpansion calls, written from those calls.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Minecraft also offers fixed-size withSize and of factories; this stub has only create().
 */
public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list = new ArrayList<>();

    public static <E> NonNullList<E> create() { return new NonNullList<>(); }

    @Override public E get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    @Override public void add(int i, E e) { list.add(i, Objects.requireNonNull(e)); }
    @Override public E set(int i, E e) { return list.set(i, Objects.requireNonNull(e)); }
    @Override public E remove(int i) { return list.remove(i); }
}
