// Stand-in for Minecraft 1.21.1: class_5321 (RegistryKey), the id a value is registered under.
package net.minecraft;

public final class class_5321<T> {
    private final class_2960 value;

    class_5321(class_2960 value) { this.value = value; }

    public class_2960 method_29177() { return value; }

    /**
     * Compares only the id; the game's keys also compare their registry.
     */
    @Override public boolean equals(Object o) { return o instanceof class_5321<?> k && value.equals(k.value); }

    @Override public int hashCode() { return value.hashCode(); }

    @Override public String toString() { return "ResourceKey[" + value + "]"; }
}
