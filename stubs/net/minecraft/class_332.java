// Stand-in for Minecraft 1.21.1: class_332 (DrawContext): records what it is asked to draw, with
// the matrix translation in force.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    private final class_4587 matrices = new class_4587();
    public final List<String> drawn = new ArrayList<>();

    public class_4587 method_51448() { return matrices; }

    private void record(String what, int x, int y) {
        float[] t = matrices.translation();
        drawn.add(what + " at " + (x + (int) t[0]) + "," + (y + (int) t[1]) + (t[2] != 0 ? " z" + (int) t[2] : ""));
    }

    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
        record("texture " + texture + " uv " + u + "," + v + " " + width + "x" + height, x, y);
    }

    public void method_51427(class_1799 stack, int x, int y) { record("item " + stack.method_7909(), x, y); }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        record("text '" + text.getString() + "' centred", centerX, y);
    }

    public void method_25298(int x, int y, int z, int width, int height, class_1058 sprite) {
        // The z argument is not recorded; only the matrix's z translation shows.
        record("sprite " + sprite + " " + width + "x" + height, x, y);
    }
}
