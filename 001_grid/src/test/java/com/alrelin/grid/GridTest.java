/*
 * Checks that constructing a Host writes the mod's greeting line to standard error, which the test
 * captures in a temporary buffer.
 */
package com.alrelin.grid;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import stubs.Host;

class GridTest {

    @Test
    void theHostRunsTheMainEntrypointOfFabricModJson() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush pushes printed lines into the buffer at once, and the finally block puts the
        // real stream back even if construction throws.
        System.setErr(new PrintStream(log, true));
        try {
            new Host(854, 480);
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("INFO grid - Hello Fabric world!"), log.toString());
    }
}
