/*
 * A client-only, named set of grid values: step sizes per axis, origin offsets and a packed
 * colour. The no-argument form takes its steps and colour from the defaults in GridSettings. It
 * holds no absolute origin or manual-origin flag.
 */
package com.alrelin.grid.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class GridProfile {
    public String name = "New Profile";
    public int stepX = GridSettings.DEFAULT_STEP_X;
    public int stepY = GridSettings.DEFAULT_STEP_Y;
    public int stepZ = GridSettings.DEFAULT_STEP_Z;
    public int originOffsetX = 0;
    public int originOffsetY = 0;
    public int originOffsetZ = 0;
    public int color = GridSettings.DEFAULT_COLOR;

    public GridProfile() {}

    /**
     * Copies each argument into its field as given, without checks, so a null name or zero step is
     * stored unchanged.
     */
    public GridProfile(String name, int stepX, int stepY, int stepZ,
                       int originOffsetX, int originOffsetY, int originOffsetZ, int color) {
        this.name = name;
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.originOffsetX = originOffsetX;
        this.originOffsetY = originOffsetY;
        this.originOffsetZ = originOffsetZ;
        this.color = color;
    }
}
