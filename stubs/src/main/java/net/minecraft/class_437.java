package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's Screen: holds its widgets, hands keys and the mouse wheel to the subclass,
 * and draws each widget as a line into the class_332 draw context.
 */
public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected int field_22789;
    protected int field_22790;
    protected class_327 field_22793;

    private final List<Object> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 title() {
        return field_22785;
    }

    public List<Object> children() {
        return children;
    }

    /** What the client does when it opens the screen: size it and build its widgets anew. */
    public void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_22793 = client.textRenderer;
        method_37067();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T> T method_37063(T child) {
        children.add(child);
        return child;
    }

    protected void method_37067() {
        children.clear();
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean method_25404(class_11908 input) {
        return method_25404(input.comp_4795(), 0, 0);
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int fields = 0;
        for (Object child : children) {
            if (child instanceof class_342 field) {
                context.add("field " + ++fields + ": " + field.method_1882(), field.method_46426(), field.method_46427());
            } else if (child instanceof class_4185 button) {
                context.add("button: " + button.label(), button.x, button.y);
            }
        }
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }
}
