package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * Stand-in for Minecraft's DrawContext, no renderer: fills draw nothing; each text (and each widget that
 * the screen draws) becomes a line, placed on the screen through the matrix stack.
 */
public class class_332 {
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    private final List<String> lines = new ArrayList<>();

    public List<String> lines() {
        return lines;
    }

    public void add(String line, int x, int y) {
        Vector2f at = matrices.transformPosition(x, y, new Vector2f());
        lines.add(line + " @" + Math.round(at.x) + "," + Math.round(at.y));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        add("text: " + text.getString(), centerX, y);
    }

    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        add("text: " + text, x, y);
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }
}
