/*
 * Holds the client's grid profiles in one static list that mirrors a JSON array file. The first
 * use of the class loads it; add, update and delete each change the list, then rewrite the whole
 * file. Read and write errors are only logged.
 */
package com.alrelin.grid.client;

import com.alrelin.grid.Grid;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Saved grid profiles, kept in config/grid_profiles.json under the game directory.
 */
@Environment(EnvType.CLIENT)
public class GridProfileStorage {

    private static final Path FILE = Path.of("config", "grid_profiles.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Changes made to this list directly reach the file only at the next add, update or delete.
     */
    public static final List<GridProfile> profiles = new ArrayList<>();

    static {
        load();
    }

    /** Replace the list with the profiles in the file; a missing file holds none. */
    static void load() {
        // Cleared first, so a missing, empty or unreadable file leaves no profiles; Gson gives
        // null for an empty file.
        profiles.clear();

        if (!Files.exists(FILE)) {
            return;
        }

        try (Reader reader = Files.newBufferedReader(FILE)) {
            GridProfile[] saved = GSON.fromJson(reader, GridProfile[].class);

            if (saved != null) {
                profiles.addAll(Arrays.asList(saved));
            }
        } catch (IOException | JsonParseException e) {
            Grid.LOGGER.error("Could not read " + FILE, e);
        }
    }

    public static void add(GridProfile profile) {
        profiles.add(profile);
        save();
    }

    /** The profile at index, or null outside the list. */
    public static GridProfile get(int index) {
        return index >= 0 && index < profiles.size() ? profiles.get(index) : null;
    }

    /**
     * In update and delete, an index outside the list throws IndexOutOfBoundsException and nothing
     * is saved, unlike get.
     */
    public static void update(int index, GridProfile profile) {
        profiles.set(index, profile);
        save();
    }

    public static void delete(int index) {
        profiles.remove(index);
        save();
    }

    private static void save() {
        try {
            // newBufferedWriter truncates the file, so each save writes the full list afresh.
            Files.createDirectories(FILE.getParent());

            try (Writer writer = Files.newBufferedWriter(FILE)) {
                GSON.toJson(profiles, writer);
            }
        } catch (IOException e) {
            Grid.LOGGER.error("Could not write " + FILE, e);
        }
    }
}
