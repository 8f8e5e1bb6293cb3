/*
 * Holds the grid settings as mutable static fields shared by the client code, with defaults that
 * reset restores, also clearing manualOrigin. The color is stored as 0xRRGGBB without alpha. Red,
 * green and blue each take one byte scaled to 0..1, so 0xFF0000 gives 1.0, 0.0, 0.0. colorHex
 * formats the color as six uppercase hex digits.
 */
package com.alrelin.grid.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class GridSettings {
    public static final int DEFAULT_STEP    = 5;
    public static final int DEFAULT_RADIUS  = 32;
    public static final int DEFAULT_COLOR   = 0xFF0000;

    public static int step    = DEFAULT_STEP;
    public static int radius  = DEFAULT_RADIUS;
    public static int originX = 0;
    public static int originY = 0;
    public static int originZ = 0;
    public static boolean manualOrigin = false;
    public static int color   = DEFAULT_COLOR;

    public static void reset() {
        step    = DEFAULT_STEP;
        radius  = DEFAULT_RADIUS;
        originX = 0;
        originY = 0;
        originZ = 0;
        manualOrigin = false;
        color   = DEFAULT_COLOR;
    }

    public static float red()   { return ((color >> 16) & 0xFF) / 255.0f; }
    public static float green() { return ((color >> 8)  & 0xFF) / 255.0f; }
    public static float blue()  { return  (color        & 0xFF) / 255.0f; }

    public static String colorHex() { return String.format("%06X", color); }
}
