// Stand-in for Minecraft 1.21.1: class_339 (ClickableWidget): position, size, active and visible,
// the hover state, a click on it, and a tooltip.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_339 implements class_4068, class_364, class_8021, class_6379 {
    private int x;
    private int y;
    protected int field_22758;
    protected int field_22759;
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    protected boolean field_22762;
    private class_2561 message;
    @Nullable
    private class_7919 tooltip;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    @Override public int method_46426() { return x; }

    @Override public int method_46427() { return y; }

    public void method_47400(@Nullable class_7919 tooltip) { this.tooltip = tooltip; }

    @Nullable
    public class_7919 method_51254() { return tooltip; }

    @Override
    public final void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        field_22762 = method_25405(mouseX, mouseY);
        method_48579(context, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    public boolean method_25367() { return field_22762; }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && field_22764 && mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    /** Presses the widget when it is active and visible and the left button hits it. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!field_22763 || !field_22764 || button != 0 || !method_25405(mouseX, mouseY)) return false;
        // No click sound plays here, whereas the game's widget plays its press sound before
        // handing on the click.
        method_25348(mouseX, mouseY);
        return true;
    }

    public void method_25348(double mouseX, double mouseY) {}

    /**
     * Gives the message alone, where the game wraps it in the gui.narrate.button translation.
     */
    protected class_5250 method_25360() { return class_2561.method_43470("").method_10852(message); }

    protected void method_37021(class_6382 builder) {}

    protected abstract void method_47399(class_6382 builder);
}
