/*
 * Drives the config screen through Host commands and checks GridSettings afterwards. The screen is
 * already shown when each test starts, and closing it with Done, Escape or key 44 saves what the
 * fields hold.
 */
package com.alrelin.grid.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.Host;

/** The config screen as the host opens it from the modmenu entrypoint of fabric.mod.json. */
class GridConfigScreenTest {
    private Host host;

    @BeforeEach
    void open() throws Exception {
        // GridSettings is static, so it is reset before each test to drop values saved by an
        // earlier one.
        GridSettings.reset();
        host = new Host(854, 480);
    }

    @Test
    void doneSavesTheTypedValuesClampedWithTheOriginFromThePlayer() {
        // The player's block, floored to 10, 64, -4, plus the offsets 2, -1, 3 gives the origin
        // 12, 63, -1; step 0 rises to 1 and radius 500 falls to 128.
        host.run("player 10.7 64 -3.2");
        host.run("type 1 0");
        host.run("type 2 500");
        host.run("type 3 2");
        host.run("type 4 -1");
        host.run("type 5 3");
        host.run("type 6 #00ff80");

        assertEquals("no screen", host.run("click Done"));
        assertEquals(1, GridSettings.step);
        assertEquals(128, GridSettings.radius);
        assertEquals(12, GridSettings.originX);
        assertEquals(63, GridSettings.originY);
        assertEquals(-1, GridSettings.originZ);
        assertEquals(0x00FF80, GridSettings.color);
        assertTrue(GridSettings.manualOrigin);
    }

    @Test
    void aFieldThatIsNotANumberOrABadColourKeepsTheOldValue() {
        host.run("type 1 abc");
        host.run("type 3 x");
        host.run("type 6 12345");

        assertEquals("no screen", host.run("key 44"));
        assertEquals(GridSettings.DEFAULT_STEP, GridSettings.step);
        assertEquals(0, GridSettings.originX);
        assertEquals(GridSettings.DEFAULT_COLOR, GridSettings.color);
    }

    @Test
    void aPresetFillsTheColourFieldAndResetRestoresTheDefaults() {
        host.run("type 1 20");
        host.run("click Done");
        host.run("open");

        assertTrue(host.run("click Purple").contains("field 6: FF00FF @"));
        // Reset writes the defaults back too, undoing the step 20 that Done saved.
        String shown = host.run("click Reset");
        assertTrue(shown.contains("field 1: 5 @") && shown.contains("field 6: FF0000 @"), shown);
        assertEquals(GridSettings.DEFAULT_STEP, GridSettings.step);
    }

    @Test
    void escapeSavesAndGoesBackToTheParent() {
        host.run("open");
        host.run("type 2 9");

        // After "open", a second config screen sits over the first, so one Escape shows the first
        // and another leaves none.
        assertTrue(host.run("key 256").startsWith("screen: Grid Settings"));
        assertEquals(9, GridSettings.radius);
        assertEquals("no screen", host.run("key 256"));
    }
}
