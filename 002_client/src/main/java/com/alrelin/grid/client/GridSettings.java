/*
 * Holds the client's grid state in public static fields that other code reads and writes directly,
 * so every caller shares one set of values. reset() puts each mutable field back to its declared
 * starting value. The colour helpers unpack the 0xRRGGBB int held in color, either into 0..1
 * floats or into a hex string.
 */
package com.alrelin.grid.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Shared mutable grid configuration, held in static fields.
 */
@Environment(EnvType.CLIENT)
public class GridSettings {

    public static final int DEFAULT_STEP_X = 5;
    public static final int DEFAULT_STEP_Y = 5;
    public static final int DEFAULT_STEP_Z = 5;
    public static final int FIXED_RADIUS   = 32;
    public static final int DEFAULT_COLOR  = 0xFF0000; // pure red

    public static int stepX   = DEFAULT_STEP_X;
    public static int stepY   = DEFAULT_STEP_Y;
    public static int stepZ   = DEFAULT_STEP_Z;

    public static int originX = 0;
    public static int originY = 0;
    public static int originZ = 0;

    public static int originOffsetX = 0;
    public static int originOffsetY = 0;
    public static int originOffsetZ = 0;

    public static boolean manualOrigin = false;

    public static int color = DEFAULT_COLOR;

    /** Restore all settings to factory defaults. */
    public static void reset() {
        stepX = DEFAULT_STEP_X;
        stepY = DEFAULT_STEP_Y;
        stepZ = DEFAULT_STEP_Z;
        originX = 0;
        originY = 0;
        originZ = 0;
        originOffsetX = 0;
        originOffsetY = 0;
        originOffsetZ = 0;
        manualOrigin  = false;
        color         = DEFAULT_COLOR;
    }

    // Colour helpers

    public static float red()   { return ((color >> 16) & 0xFF) / 255.0f; }
    /**
     * Each helper shifts its byte into the low 8 bits, masks it with 0xFF and divides by 255. For
     * the default 0xFF0000, red() gives 1.0, and green() and blue() give 0.0.
     */
    public static float green() { return ((color >>  8) & 0xFF) / 255.0f; }
    public static float blue()  { return  (color        & 0xFF) / 255.0f; }

    /** 6-char uppercase hex string without the "#" prefix, e.g. "FF0000". */
    public static String colorHex() {
        // %06X zero-pads to six digits, so 0x00FF00 becomes "00FF00", not "FF00".
        return String.format("%06X", color);
    }
}
