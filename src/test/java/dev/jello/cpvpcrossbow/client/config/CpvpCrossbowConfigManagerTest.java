/*
 * Checks what the client start makes of the config file: defaults are written when the file is
 * missing or unreadable, out-of-range numbers are clamped or reset, and null modes are filled in.
 * Each startClient call rewrites the file and runs the entrypoints again, so every case starts
 * from its own file contents.
 */
package dev.jello.cpvpcrossbow.client.config;

import static dev.jello.cpvpcrossbow.client.TestGame.CONFIG_FILE;
import static dev.jello.cpvpcrossbow.client.TestGame.startClient;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Job 1: the client start loads the settings from the game folder's config file. */
class CpvpCrossbowConfigManagerTest {
    /**
     * The defaults in Gson's pretty-printed form; a missing or broken file is replaced by exactly
     * this text.
     */
    private static final String DEFAULTS = new GsonBuilder().setPrettyPrinting().create().toJson(new CpvpCrossbowConfig());

    @Test
    void clientStartLoadsTheSettings() throws IOException {
        startClient("{}");
        // Null deletes the file, so this start has to write the defaults back.
        startClient(null);
        assertEquals(DEFAULTS, Files.readString(CONFIG_FILE));

        CpvpCrossbowConfig config = startClient("""
                {"enabled": false, "showLoadedArrowLeft": false, "showRefillArrowRight": false,
                 "leftXOffset": 900, "leftYOffset": -501, "rightXOffset": 501, "rightYOffset": -700,
                 "stackSpacing": 250, "showLoadedCount": true, "displayMode": "EFFECT"}""");
        // The three switches come back on even though the file sets them false, while
        // showLoadedCount and displayMode are kept.
        assertTrue(config.enabled && config.showLoadedArrowLeft && config.showRefillArrowRight);
        // Offsets are clamped to -500..500, but the out-of-range spacing 250 gives the default 20
        // rather than a bound.
        assertEquals(500, config.leftXOffset);
        assertEquals(-500, config.leftYOffset);
        assertEquals(500, config.rightXOffset);
        assertEquals(-500, config.rightYOffset);
        assertEquals(20, config.stackSpacing);
        assertTrue(config.showLoadedCount);
        assertEquals(CpvpCrossbowConfig.DisplayMode.EFFECT, config.displayMode);
        assertEquals(CpvpCrossbowConfig.LayoutMode.STACKED, config.layoutMode);

        // Truncated JSON drops every value, the false enabled included, and the file is rewritten
        // with the defaults.
        config = startClient("{\"enabled\": false, \"stackSpacing\": ");
        assertTrue(config.enabled);
        assertEquals(DEFAULTS, Files.readString(CONFIG_FILE));
    }

    @Test
    void badScalesAreRepaired() throws IOException {
        // NaN gets the default 1.0; other values are clamped into 0.5..3.0.
        assertEquals(1.0f, startClient("{\"textScale\": NaN}").textScale);
        assertEquals(3.0f, startClient("{\"textScale\": 5}").textScale);
        assertEquals(0.5f, startClient("{\"textScale\": 0.1}").textScale);
    }

    @Test
    void nullModesGetTheirDefaults() throws IOException {
        CpvpCrossbowConfig config = startClient("""
                {"displayMode": null, "layoutMode": null, "visibilityMode": null, "outlineMode": null}""");
        assertEquals(CpvpCrossbowConfig.DisplayMode.TYPE, config.displayMode);
        assertEquals(CpvpCrossbowConfig.LayoutMode.STACKED, config.layoutMode);
        assertEquals(CpvpCrossbowConfig.VisibilityMode.HOLDING, config.visibilityMode);
        assertEquals(CpvpCrossbowConfig.OutlineMode.NONE, config.outlineMode);
    }

    @Test
    void anEmptyFileGivesTheDefaults() throws IOException {
        startClient("{\"enabled\": false, \"showLoadedCount\": true}");
        // An empty file yields defaults, not the values of the previous start.
        CpvpCrossbowConfig config = startClient("");
        assertTrue(config.enabled);
        assertFalse(config.showLoadedCount);
    }
}
