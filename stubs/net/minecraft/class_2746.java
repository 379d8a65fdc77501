// Stand-in for Minecraft 1.21.1: class_2746 (BooleanProperty). The first value, false, is the
// default state's.
package net.minecraft;

import java.util.Collection;
import java.util.List;

public final class class_2746 extends class_2769<Boolean> {
    private class_2746(String name) { super(name); }

    public static class_2746 method_11825(String name) { return new class_2746(name); }

    @Override public Collection<Boolean> method_11898() { return List.of(false, true); }
}
