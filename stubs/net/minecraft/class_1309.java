// Stand-in for Minecraft 1.21.1: class_1309 (LivingEntity): keeps the status effects it gets.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<class_1291>, class_1293> activeStatusEffects = new LinkedHashMap<>();

    protected class_1309(class_1299<?> type, class_1937 world) { super(type, world); }

    /**
     * Replaces any same-type effect and returns true; Minecraft can refuse it, or merge it with
     * the existing one.
     */
    public boolean method_6092(class_1293 effect) {
        activeStatusEffects.put(effect.method_5579(), effect);
        return true;
    }

    public boolean method_6059(class_6880<class_1291> effect) { return activeStatusEffects.containsKey(effect); }

    @Nullable
    public class_1293 method_6112(class_6880<class_1291> effect) { return activeStatusEffects.get(effect); }

    public Map<class_6880<class_1291>, class_1293> method_6088() { return activeStatusEffects; }

    public class_1799 method_6047() { return class_1799.field_8037; }
}
