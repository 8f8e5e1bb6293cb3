/*
 * Builds a centered panel of input boxes that edit the static fields of GridSettings, sized from
 * the screen in method_25426. Layout positions are kept in fields so that method_25394 can draw
 * the labels, the color preview and the palette caption aligned with the boxes. Boxes are filled
 * from GridSettings on layout and on reset. Values are written back only by saveValues, which runs
 * when Done, comma or escape closes the screen. Origin boxes edit offsets from the player's block
 * position, while GridSettings stores absolute coordinates.
 */
package com.alrelin.grid.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Panel de configuración compacto — funciona en cualquier resolución.
 */
@Environment(EnvType.CLIENT)
public class GridConfigScreen extends class_437 {
    private final class_437 parent;

    private class_342 stepBox, radiusBox;
    private class_342 originXBox, originYBox, originZBox;
    private class_342 colorBox;

    /**
     * These layout values are set in method_25426 and read by method_25394, so they hold only
     * after layout has run.
     */
    private int panelX, panelY, panelW, panelH;
    private int pad, labelX, inputX, inputW, row0, rowH, paletteLabelY, previewX, previewY;

    /**
     * PRESET_COLORS and PRESET_NAMES are read with the same index, so they must keep the same
     * length and order.
     */
    private static final int[] PRESET_COLORS = {
            0xFF0000, 0x00FF00, 0x0066FF, 0xFFFF00,
            0x00FFFF, 0xFF00FF, 0xFFFFFF, 0xFFA500, 0xFF69B4
    };
    private static final String[] PRESET_NAMES = {
            "Red", "Green", "Blue", "Yellow",
            "Cyan", "Purple", "White", "Orange", "Pink"
    };

    public GridConfigScreen(class_437 parent) {
        super(class_2561.method_43471("screen.grid.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // On an 854x480 screen: not compact; panelW = clamp(824, 260, 480) = 480; panelH =
        // clamp(460, 260, 340) = 340; panelX = 187; panelY = 70.
        boolean compact = this.field_22790 < 360 || this.field_22789 < 520;
        this.panelW = clamp(this.field_22789 - 30, 260, 480);
        this.panelH = clamp(this.field_22790 - 20, 260, 340);
        this.panelX = (this.field_22789 - panelW) / 2;
        this.panelY = (this.field_22790 - panelH) / 2;
        this.pad = compact ? 6 : 10;
        int headerH = compact ? 22 : 26;
        int labelW = compact ? 70 : 90;
        this.labelX = panelX + pad;
        this.inputX = labelX + labelW + pad;
        // The input width is what remains after the label and three paddings: 480 - 90 - 30 = 360
        // in that example.
        this.inputW = panelW - labelW - pad * 3;
        this.rowH = compact ? 20 : 23;
        int fieldH = compact ? 16 : 18;

        // Each row advances cur by rowH, and row0 records the first row so the labels drawn later
        // line up with the boxes.
        int cur = panelY + headerH + 12;
        this.row0 = cur;

        stepBox = makeBox(inputX, cur, inputW, fieldH, String.valueOf(GridSettings.step));
        method_37063(stepBox); cur += rowH;
        radiusBox = makeBox(inputX, cur, inputW, fieldH, String.valueOf(GridSettings.radius));
        method_37063(radiusBox); cur += rowH;
        originXBox = makeBox(inputX, cur, inputW, fieldH, String.valueOf(getOriginOffsetX()));
        method_37063(originXBox); cur += rowH;
        originYBox = makeBox(inputX, cur, inputW, fieldH, String.valueOf(getOriginOffsetY()));
        method_37063(originYBox); cur += rowH;
        originZBox = makeBox(inputX, cur, inputW, fieldH, String.valueOf(getOriginOffsetZ()));
        method_37063(originZBox); cur += rowH;

        int swatch = compact ? 14 : 16;
        int rightReserve = swatch + 12;
        // The color box leaves room on its right for the preview swatch but never narrows below
        // 70: 360 - 28 = 332 in the example.
        int colorW = Math.max(70, inputW - rightReserve);
        colorBox = makeBox(inputX, cur, colorW, fieldH, GridSettings.colorHex());
        colorBox.method_1880(7);
        method_37063(colorBox); cur += rowH;

        previewX = colorBox.method_46426() + colorBox.method_25368() + 8;
        previewY = colorBox.method_46427() + 2;

        paletteLabelY = cur + 4;
        cur = paletteLabelY + (compact ? 14 : 18);

        int gridW = panelW - pad * 2;
        // There are three columns when the panel is at least 420 wide, otherwise two; gridW 460
        // and gap 5 give bW = (460 - 10) / 3 = 150, and nine presets give ceil(9 / 3) = 3 rows.
        int cols = panelW >= 420 ? 3 : 2;
        int gap = compact ? 3 : 5;
        int bH = compact ? 15 : 17;
        int bW = Math.max(38, (gridW - gap * (cols - 1)) / cols);

        int rows = (int) Math.ceil((double) PRESET_COLORS.length / cols);
        for (int i = 0; i < PRESET_COLORS.length; i++) {
            int c = i % cols, r = i / cols;
            int bx = panelX + pad + c * (bW + gap);
            int by = cur + r * (bH + gap);
            int finalColor = PRESET_COLORS[i];
            String name = PRESET_NAMES[i];
                 // A preset only writes its six-digit uppercase hex into the color box;
                 // GridSettings changes only when the values are saved.
                 method_37063(class_4185.method_46430(class_2561.method_43470(name),
                         btn -> colorBox.method_1852(String.format("%06X", finalColor)))
                         .method_46434(bx, by, bW, bH).method_46431());
            }

        // This steps past the palette: rows of buttons, the gaps between them and a margin, e.g. 3
        // * 17 + 2 * 5 + 10 = 71.
        cur = cur + rows * bH + (rows - 1) * gap + (compact ? 7 : 10);

        int bbW = (panelW - pad * 3) / 2;
        int bbH = compact ? 16 : 18;
        // Reset changes GridSettings at once, including clearing manualOrigin, then reloads the
        // boxes so they show the defaults.
        method_37063(class_4185.method_46430(
                class_2561.method_43471("button.reset"),
                btn -> { GridSettings.reset(); refreshFields(); })
                .method_46434(panelX + pad, cur, bbW, bbH).method_46431());
        method_37063(class_4185.method_46430(
                class_2561.method_43471("button.done"),
                btn -> saveAndClose())
                .method_46434(panelX + panelW - pad - bbW, cur, bbW, bbH).method_46431());
    }

    private class_342 makeBox(int x, int y, int w, int h, String text) {
        class_342 box = new class_342(this.field_22793, x, y, w, h, class_2561.method_43473());
        box.method_1852(text);
        return box;
    }

    private void refreshFields() {
        stepBox.method_1852(String.valueOf(GridSettings.step));
        radiusBox.method_1852(String.valueOf(GridSettings.radius));
        originXBox.method_1852(String.valueOf(getOriginOffsetX()));
        originYBox.method_1852(String.valueOf(getOriginOffsetY()));
        originZBox.method_1852(String.valueOf(getOriginOffsetZ()));
        colorBox.method_1852(GridSettings.colorHex());
    }

    private void saveAndClose() {
        saveValues();
        if (field_22787 != null) field_22787.method_1507(parent);
    }

    /**
     * Step is clamped to 1..64 and radius to 8..128; unparsable text keeps the current value.
     * Origin text is added to the player's current block position, so with the player at x 90 an
     * entry of 10 stores originX 100. Saving always sets manualOrigin.
     */
    private void saveValues() {
        class_2338 playerPos = getPlayerPos();
        GridSettings.step = clamp(parseInt(stepBox.method_1882(), GridSettings.step), 1, 64);
        GridSettings.radius = clamp(parseInt(radiusBox.method_1882(), GridSettings.radius), 8, 128);
        GridSettings.originX = playerPos.method_10263() + parseInt(originXBox.method_1882(), getOriginOffsetX());
        GridSettings.originY = playerPos.method_10264() + parseInt(originYBox.method_1882(), getOriginOffsetY());
        GridSettings.originZ = playerPos.method_10260() + parseInt(originZBox.method_1882(), getOriginOffsetZ());
        GridSettings.color = parseHexColor(colorBox.method_1882(), GridSettings.color);
        GridSettings.manualOrigin = true;
    }

    private int getOriginOffsetX() { class_2338 p = getPlayerPos(); return GridSettings.originX - p.method_10263(); }
    private int getOriginOffsetY() { class_2338 p = getPlayerPos(); return GridSettings.originY - p.method_10264(); }
    private int getOriginOffsetZ() { class_2338 p = getPlayerPos(); return GridSettings.originZ - p.method_10260(); }
    /**
     * Without a client or player, offsets are measured from class_2338.field_10980.
     */
    private class_2338 getPlayerPos() {
        if (field_22787 != null && field_22787.field_1724 != null) return field_22787.field_1724.method_24515();
        return class_2338.field_10980;
    }

    /**
     * Any exception, including non-integer text, returns the fallback instead of propagating.
     */
    private int parseInt(String v, int fallback) {
        try { return Integer.parseInt(v.trim()); } catch (Exception ignored) { return fallback; }
    }

    /**
     * Every '#' is stripped and exactly six hex digits must remain: "#00ff00" gives 0x00FF00,
     * while "FFF" has length 3 and returns the fallback.
     */
    private int parseHexColor(String v, int fallback) {
        try {
            String clean = v.trim().replace("#", "");
            if (clean.length() != 6) return fallback;
            return Integer.parseInt(clean, 16);
        } catch (Exception ignored) { return fallback; }
    }

    private int clamp(int v, int min, int max) { return Math.max(min, Math.min(max, v)); }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Both comma and escape save before returning to the parent screen, so leaving by these
        // keys never discards edits.
        if (keyCode == GLFW.GLFW_KEY_COMMA || keyCode == GLFW.GLFW_KEY_ESCAPE) {
            saveAndClose();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        // Backdrop, panel and header are drawn first, then super draws the added widgets on top,
        // then the labels and preview.
        method_25420(ctx, mx, my, delta);
        ctx.method_25294(panelX, panelY, panelX + panelW, panelY + panelH, 0xF0101010);
        ctx.method_25294(panelX, panelY, panelX + panelW, panelY + 26, 0xF0222222);
        ctx.method_27534(field_22793, this.field_22785, this.field_22789 / 2, panelY + 9, 0xFFFFFF);

        super.method_25394(ctx, mx, my, delta);

        int y = row0;
        drawLabel(ctx, class_2561.method_43471("label.step").getString(), labelX, y); y += rowH;
        drawLabel(ctx, class_2561.method_43471("label.radius").getString(), labelX, y); y += rowH;
        drawLabel(ctx, class_2561.method_43471("label.origin_x").getString(), labelX, y); y += rowH;
        drawLabel(ctx, class_2561.method_43471("label.origin_y").getString(), labelX, y); y += rowH;
        drawLabel(ctx, class_2561.method_43471("label.origin_z").getString(), labelX, y); y += rowH;
        drawLabel(ctx, class_2561.method_43471("label.color").getString(), labelX, y);

        // The preview follows the typed text and falls back to the saved color when the text is
        // invalid; OR-ing 0xFF000000 makes it opaque.
        int previewColor = 0xFF000000 | parseHexColor(colorBox.method_1882(), GridSettings.color);
        ctx.method_25294(previewX, previewY, previewX + 16, previewY + 14, 0xFF555555);
        ctx.method_25294(previewX + 2, previewY + 2, previewX + 14, previewY + 12, previewColor);

        ctx.method_51433(field_22793, class_2561.method_43471("label.palette").getString(),
                panelX + pad, paletteLabelY, 0xCCCCCC, false);
    }

    private void drawLabel(class_332 ctx, String text, int x, int rowY) {
        // Each label gets a trailing colon and sits 4 pixels below its row top.
        ctx.method_51433(field_22793, text + ":", x, rowY + 4, 0xE0E0E0, false);
    }
}
