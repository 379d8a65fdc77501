// Stand-in for Minecraft 1.21.1: class_2769 (Property), a named block-state property.
package net.minecraft;

import java.util.Collection;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;

    protected class_2769(String name) { this.name = name; }

    public abstract Collection<T> method_11898();

    @Override public String toString() { return name; }
}
