// Stand-in for Minecraft 1.21.1: class_5253 (ColorHelper).
package net.minecraft;

public final class class_5253 {
    private class_5253() {}

    public static final class class_5254 {
        private class_5254() {}

        public static int method_27765(int argb) { return argb >> 16 & 0xFF; }

        public static int method_27766(int argb) { return argb >> 8 & 0xFF; }

        public static int method_27767(int argb) { return argb & 0xFF; }
    }
}
