// Stand-in for Minecraft 1.21.1: class_465 (HandledScreen): a screen over a screen handler, its
// background centred in the window.
package net.minecraft;

/**
 * Unlike the game's screen, this one draws no slots, items or tooltips of its own.
 */
public abstract class class_465<T extends class_1703> extends class_437 implements class_3936<T> {
    protected final T field_2797;
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_2776;
    protected int field_2800;

    /**
     * The inventory is ignored here; the game keeps it as the screen's player inventory.
     */
    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    @Override
    protected void method_25426() {
        this.field_2776 = (field_22789 - field_2792) / 2;
        this.field_2800 = (field_22790 - field_2779) / 2;
    }

    @Override public T method_17577() { return field_2797; }

    @Override public final void method_25393() { method_37432(); }

    protected void method_37432() {}

    /** The background, the widgets, then the foreground drawn relative to the background's corner. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_51448().method_22903();
        context.method_51448().method_46416(field_2776, field_2800, 0.0F);
        method_2388(context, mouseX, mouseY);
        context.method_51448().method_22909();
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 context, int mouseX, int mouseY) {}

    protected void method_2380(class_332 context, int x, int y) {}

    /** Closing the screen closes this side's handler. */
    @Override
    public void method_25432() {
        if (field_22787 != null && field_22787.field_1724 != null) field_2797.method_7595(field_22787.field_1724);
    }
}
