/*
 * Drives 002's config screen and its profile list through Host commands, checking GridSettings and
 * GridProfileStorage after each step. Fields 1 to 3 hold the steps, 4 to 6 the origin offsets, 7
 * the colour and 8 the profile name; the selected profile's button carries a ▶ mark.
 */
package com.alrelin.grid.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.Host;

/** 002's config screen and its profiles, as the host opens them from the modmenu entrypoint. */
class GridConfigScreenTest {
    private Host host;

    @BeforeEach
    void open() throws Exception {
        // The file is removed before load so each test starts with no profiles left by an earlier
        // one.
        Files.deleteIfExists(Path.of("config", "grid_profiles.json"));
        GridProfileStorage.load();
        GridSettings.reset();
        host = new Host(854, 480);
    }

    @Test
    void doneSavesTheStepsClampedTheOriginAndTheColourAndResetRestoresTheFields() {
        // Floored, the player stands in block 10, 64, -4, and the offsets 2, -1, 3 give the origin
        // 12, 63, -1; step X 0 is clamped to 1 and step Y 100 to 64.
        host.run("player 10.5 64 -3.5");
        host.run("type 1 0");
        host.run("type 2 100");
        host.run("type 3 7");
        host.run("type 4 2");
        host.run("type 5 -1");
        host.run("type 6 3");
        host.run("type 7 #00ff80");

        assertEquals("no screen", host.run("click Done"));
        assertEquals("1 64 7", GridSettings.stepX + " " + GridSettings.stepY + " " + GridSettings.stepZ);
        assertEquals("12 63 -1", GridSettings.originX + " " + GridSettings.originY + " " + GridSettings.originZ);
        assertEquals(0x00FF80, GridSettings.color);

        String shown = host.run("open");
        // The colour comes back as six upper-case hex digits.
        assertTrue(shown.contains("field 4: 2 @") && shown.contains("field 7: 00FF80 @"), shown);
        shown = host.run("click Reset");
        assertTrue(shown.contains("field 1: 5 @") && shown.contains("field 4: 0 @") && shown.contains("field 7: FF0000 @"), shown);
        // Closing with key 44 saves the fields Reset filled, so stepX returns to its default.
        assertEquals("no screen", host.run("key 44"));
        assertEquals(GridSettings.DEFAULT_STEP_X, GridSettings.stepX);
    }

    @Test
    void newProfileTakesTheNameInTheBoxOrProfileN() {
        host.run("type 1 9");
        host.run("type 8 My grid");
        // The new profile takes the typed fields and the name in box 8 and becomes selected; the
        // box then proposes "Profile 2".
        String shown = host.run("click New profile");
        assertTrue(shown.contains("button: \u25b6 My grid @") && shown.contains("field 8: Profile 2 @"), shown);

        // The box is now empty, so the next profile is named Profile 2 and becomes the selected
        // one.
        host.run("type 8");
        shown = host.run("click New profile");
        assertTrue(shown.contains("button: My grid @") && shown.contains("button: \u25b6 Profile 2 @"), shown);
        assertEquals(9, GridProfileStorage.get(0).stepX);
    }

    @Test
    void loadSaveAndDeleteTakeTheSelectedProfile() {
        GridProfileStorage.add(new GridProfile("A", 2, 3, 4, 1, 0, -1, 0x00FF00));
        GridProfileStorage.add(new GridProfile("B", 5, 5, 5, 0, 0, 0, 0xFF0000));
        host.run("open");

        host.run("click A");
        // Load fills the fields from the selected profile and applies it to GridSettings at once;
        // 65280 is 0x00FF00.
        String shown = host.run("click Load");
        assertTrue(shown.contains("field 1: 2 @") && shown.contains("field 6: -1 @") && shown.contains("field 7: 00FF00 @"), shown);
        assertEquals("2 3 4 -1 65280", GridSettings.stepX + " " + GridSettings.stepY + " " + GridSettings.stepZ + " "
                + GridSettings.originOffsetZ + " " + GridSettings.color);

        host.run("type 2 10");
        host.run("type 8 A2");
        // Save overwrites the selected profile with the fields, name included.
        host.run("click Save");
        assertEquals("A2 10", GridProfileStorage.get(0).name + " " + GridProfileStorage.get(0).stepY);

        // Deleting the selected A2 leaves B, which becomes selected.
        shown = host.run("click Delete");
        assertEquals(1, GridProfileStorage.profiles.size());
        assertEquals("B", GridProfileStorage.get(0).name);
        assertTrue(shown.contains("button: \u25b6 B @"), shown);
    }

    @Test
    void theListScrollsWhenThereAreMoreProfilesThanFit() {
        for (int i = 1; i <= 9; i++) {
            GridProfileStorage.add(new GridProfile("P" + i, 5, 5, 5, 0, 0, 0, 0));
        }
        String shown = host.run("open");
        // Eight rows fit, so P9 starts hidden.
        assertTrue(shown.contains("button: P8 @") && !shown.contains("button: P9 @"), shown);

        // A wheel turn at x 100 leaves the list alone, while one at x 500 scrolls it a row down,
        // hiding P1.
        assertFalse(host.run("scroll 100 200 -1").contains("button: P9 @"));
        shown = host.run("scroll 500 200 -1");
        assertTrue(!shown.contains("button: P1 @") && shown.contains("button: P9 @"), shown);
        // The ▲ button scrolls back to P1 and ▼ down again to P9.
        assertTrue(host.run("click \u25b2").contains("button: P1 @"));
        assertTrue(host.run("click \u25bc").contains("button: P9 @"));
    }
}
