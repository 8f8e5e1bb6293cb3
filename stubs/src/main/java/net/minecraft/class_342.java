package net.minecraft;

/** Stand-in for Minecraft's TextFieldWidget: its place and its text, cut to the max length. */
public class class_342 {
    private final int x;
    private final int y;
    private final int width;
    private String text = "";
    private int maxLength = 32;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String method_1882() {
        return text;
    }

    /**
     * Minecraft also cuts text already longer than the new limit; this stub keeps it.
     */
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return width;
    }
}
