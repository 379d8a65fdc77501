// Stand-in for Minecraft 1.21.1: class_5250 (MutableText), a literal or translatable text with
// appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class class_5250 implements class_2561 {
    final String literal;
    final String key;
    Object[] args = new Object[0];
    final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27693(String literal) {
        return method_10852(class_2561.method_43470(literal));
    }

    @Override
    public String getString() {
        // Translatable text yields its key as is, unlike the game, which looks the key up in the
        // current language.
        StringBuilder b = new StringBuilder(key != null ? key : literal);
        siblings.forEach(s -> b.append(s.getString()));
        return b.toString();
    }

    @Override public boolean equals(Object o) {
        return o instanceof class_5250 t && Objects.equals(literal, t.literal) && Objects.equals(key, t.key)
                && Arrays.equals(args, t.args) && siblings.equals(t.siblings);
    }

    @Override public int hashCode() { return Objects.hash(literal, key, siblings); }

    @Override public String toString() { return getString(); }
}
