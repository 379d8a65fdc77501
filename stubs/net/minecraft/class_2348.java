// Stand-in for Minecraft 1.21.1: class_2348 (SimpleDefaultedRegistry): an unknown id reads as the
// default entry, an unregistered value as the default id.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_2348<T> extends class_2370<T> implements class_7922<T> {
    private final class_2960 defaultId;

    class_2348(String defaultId) { this.defaultId = class_2960.method_60654(defaultId); }

    @Override
    public T method_10223(@Nullable class_2960 id) {
        T value = super.method_10223(id);
        return value != null ? value : super.method_10223(defaultId);
    }

    @Override
    public class_2960 method_10221(T value) {
        class_2960 id = super.method_10221(value);
        return id != null ? id : defaultId;
    }
}
