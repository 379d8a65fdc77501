// Stand-in for Minecraft 1.21.1: class_2370 (SimpleRegistry). Values by id, ids by value, raw ids in
// registration order, one Reference per value.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import org.jetbrains.annotations.Nullable;

public class class_2370<T> implements class_2378<T> {
    private final List<class_6880.class_6883<T>> entries = new ArrayList<>();
    private final Map<class_2960, class_6880.class_6883<T>> byId = new HashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();

    class_2370() {}

    /**
     * Unlike the game's registry, this never freezes and checks only duplicate ids, so a value
     * added under two ids gets two raw ids.
     */
    void add(class_2960 id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Adding duplicate key '" + id + "' to registry");
        class_6880.class_6883<T> ref = new class_6880.class_6883<>(new class_5321<>(id), value);
        entries.add(ref);
        byId.put(id, ref);
        byValue.put(value, ref);
    }

    @Nullable
    @Override
    public T method_10223(@Nullable class_2960 id) {
        class_6880.class_6883<T> ref = byId.get(id);
        return ref == null ? null : ref.comp_349();
    }

    @Nullable
    @Override
    public class_2960 method_10221(T value) {
        class_6880.class_6883<T> ref = byValue.get(value);
        return ref == null ? null : ref.method_40230().orElseThrow().method_29177();
    }

    @Override
    public Optional<class_6880.class_6883<T>> method_55841(class_2960 id) {
        return Optional.ofNullable(byId.get(id));
    }

    @Override
    public int method_10206(@Nullable T value) {
        return value == null || !byValue.containsKey(value) ? -1 : entries.indexOf(byValue.get(value));
    }

    @Override
    public Optional<class_6880.class_6883<T>> method_40265(int rawId) {
        return rawId >= 0 && rawId < entries.size() ? Optional.of(entries.get(rawId)) : Optional.empty();
    }

    @Override
    public int method_10204() { return entries.size(); }
}
