// Stand-in for the game (not the game): HandledScreen. Rendering draws the background (the blurred,
// dimmed world, then the panel), then the widgets, then the foreground shifted to the panel.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_2776, field_2800;
    protected int field_25267 = 8, field_25268 = 6;
    protected int field_25269 = 8, field_25270 = field_2779 - 94;
    protected final class_2561 field_29347 = class_2561.method_43471("container.inventory");

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    @Override protected void method_25426() {
        field_2776 = (width - field_2792) / 2;
        field_2800 = (height - field_2779) / 2;
    }

    @Override public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        method_2389(context, delta, mouseX, mouseY);
    }

    /**
     * Slots and the stack on the cursor are not drawn here; the game draws them in the same
     * shifted pass as the foreground.
     */
    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.translate(field_2776, field_2800);
        method_2388(context, mouseX, mouseY);
        context.translate(-field_2776, -field_2800);
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_27535(field_22793, field_22785, field_25267, field_25268, 0x404040);
        context.method_27535(field_22793, field_29347, field_25269, field_25270, 0x404040);
    }

    /**
     * Draws nothing here; the game draws the tooltip of the stack under the mouse.
     */
    protected void method_2380(class_332 context, int mouseX, int mouseY) {}

    // Host side.
    public T getHandler() { return field_2797; }
}
