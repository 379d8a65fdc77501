// Stand-in for Minecraft 1.21.1: class_1704 (BeaconScreenHandler), its two effect id helpers:
// an entry travels as its raw id + 1, and 0 means none.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public final class class_1704 {
    private class_1704() {}

    public static int method_53173(@Nullable class_6880<class_1291> effect) {
        return effect == null ? 0 : class_7923.field_41174.method_10206(effect.comp_349()) + 1;
    }

    @Nullable
    public static class_6880<class_1291> method_53174(int id) {
        return id == 0 ? null : class_7923.field_41174.method_40265(id - 1).orElse(null);
    }
}
