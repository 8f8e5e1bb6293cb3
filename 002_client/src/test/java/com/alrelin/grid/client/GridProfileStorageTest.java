/*
 * Checks that what add, update and delete leave in the in-memory list is persisted to
 * config/grid_profiles.json and read back by load.
 */
package com.alrelin.grid.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class GridProfileStorageTest {

    @Test
    void whatAddUpdateAndDeleteLeaveIsReadBackFromTheFile() throws Exception {
        Files.deleteIfExists(Path.of("config", "grid_profiles.json"));
        GridProfileStorage.load();

        GridProfileStorage.add(new GridProfile("a", 1, 2, 3, 4, 5, 6, 0x123456));
        GridProfileStorage.add(new GridProfile("b", 7, 8, 9, -1, -2, -3, 0xABCDEF));
        GridProfileStorage.add(new GridProfile("c", 1, 1, 1, 0, 0, 0, 0));
        GridProfileStorage.update(1, new GridProfile("b2", 10, 11, 12, -4, -5, -6, 0x00FF00));
        // update(1) turned b into b2 and delete(0) drops a, leaving b2 then c; 65280 below is
        // 0x00FF00.
        GridProfileStorage.delete(0);

        // The list is emptied first so that everything checked afterwards comes only from the
        // file.
        GridProfileStorage.profiles.clear();
        GridProfileStorage.load();

        assertEquals(2, GridProfileStorage.profiles.size());
        GridProfile b = GridProfileStorage.get(0);
        assertEquals("b2 10 11 12 -4 -5 -6 65280", b.name + " " + b.stepX + " " + b.stepY + " " + b.stepZ + " "
                + b.originOffsetX + " " + b.originOffsetY + " " + b.originOffsetZ + " " + b.color);
        assertEquals("c", GridProfileStorage.get(1).name);
        // Index 2 is past the end of the two profiles, and get gives null rather than throwing.
        assertNull(GridProfileStorage.get(2));
    }
}
