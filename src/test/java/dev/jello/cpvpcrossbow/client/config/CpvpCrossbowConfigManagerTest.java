package dev.jello.cpvpcrossbow.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.GsonBuilder;

import dev.jello.cpvpcrossbow.client.CpvpCrossbowClient;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

/** Job 1: the client start loads the settings from the game folder's config file. */
class CpvpCrossbowConfigManagerTest {
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("cpvp-crossbow.json");
    private static final String DEFAULTS = new GsonBuilder().setPrettyPrinting().create().toJson(new CpvpCrossbowConfig());

    /** Starts the client with this file content, or with no file when null. */
    static CpvpCrossbowConfig start(String json) throws IOException {
        Files.createDirectories(FILE.getParent());
        if (json == null) Files.deleteIfExists(FILE);
        else Files.writeString(FILE, json);
        new CpvpCrossbowClient().onInitializeClient();
        return CpvpCrossbowConfigManager.getConfig();
    }

    @Test
    void clientStartLoadsTheSettings() throws IOException {
        start(null);
        assertEquals(DEFAULTS, Files.readString(FILE));

        CpvpCrossbowConfig config = start("""
                {"enabled": false, "showLoadedArrowLeft": false, "showRefillArrowRight": false,
                 "leftXOffset": 900, "leftYOffset": -501, "rightXOffset": 501, "rightYOffset": -700,
                 "stackSpacing": 250, "showLoadedCount": true, "displayMode": "EFFECT"}""");
        assertTrue(config.enabled && config.showLoadedArrowLeft && config.showRefillArrowRight);
        assertEquals(500, config.leftXOffset);
        assertEquals(-500, config.leftYOffset);
        assertEquals(500, config.rightXOffset);
        assertEquals(-500, config.rightYOffset);
        assertEquals(20, config.stackSpacing);
        assertTrue(config.showLoadedCount);
        assertEquals(CpvpCrossbowConfig.DisplayMode.EFFECT, config.displayMode);
        assertEquals(CpvpCrossbowConfig.LayoutMode.STACKED, config.layoutMode);

        config = start("{\"enabled\": false, \"stackSpacing\": ");
        assertTrue(config.enabled);
        assertEquals(DEFAULTS, Files.readString(FILE));
    }
}
