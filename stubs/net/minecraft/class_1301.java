// Stand-in for Minecraft 1.21.1: class_1301 (EntityPredicates).
package net.minecraft;

import java.util.function.Predicate;

public final class class_1301 {
    private class_1301() {}

    public static final Predicate<class_1297> field_6155 = e -> !e.method_7325();
}
