// Stand-in for Minecraft 1.21.1: class_5244 (ScreenTexts).
package net.minecraft;

public final class class_5244 {
    private class_5244() {}

    public static final class_2561 field_24334 = class_2561.method_43471("gui.done");
    public static final class_2561 field_24335 = class_2561.method_43471("gui.cancel");
    public static final class_2561 field_39003 = class_2561.method_43473();
}
