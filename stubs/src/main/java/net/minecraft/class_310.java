package net.minecraft;

/** Stand-in for the Minecraft client: a window size, a player and the screen it shows. */
public class class_310 {
    public class_746 field_1724;
    public class_437 screen;
    public final class_327 textRenderer = new class_327();

    private final int width;
    private final int height;

    public class_310(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Shows the screen, inited with the window size; null shows no screen. */
    public void method_1507(class_437 screen) {
        // Unlike Minecraft, the old screen is not told that it was removed.
        this.screen = screen;
        if (screen != null) {
            screen.init(this, width, height);
        }
    }
}
