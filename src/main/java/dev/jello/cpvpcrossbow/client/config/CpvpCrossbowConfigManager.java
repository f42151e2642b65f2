/*
 * Keeps one shared settings instance and moves it to and from a pretty-printed JSON file in the
 * Fabric config directory. load() reads the file, then calls sanitize() to bring values into range
 * before logging them, and save() writes whichever instance is current. load() replaces the
 * instance with a new object rather than editing it in place, so a reference taken from
 * getConfig() before a load keeps the old values.
 */
package dev.jello.cpvpcrossbow.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CpvpCrossbowConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("cpvp-crossbow.json");
    private static final Logger LOGGER = LoggerFactory.getLogger("cpvpcrossbow");
    private static CpvpCrossbowConfig config = new CpvpCrossbowConfig();

    private CpvpCrossbowConfigManager() {
    }

    public static CpvpCrossbowConfig getConfig() {
        return config;
    }

    public static void load() {
        // A missing file is written from the in-memory values, which are the defaults unless
        // something set them earlier; sanitize() is skipped on this path.
        if (!Files.exists(CONFIG_PATH)) {
            save();
            return;
        }

        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            CpvpCrossbowConfig defaults = new CpvpCrossbowConfig();
            // Gson builds the object with the no-argument constructor, so keys absent from the
            // file keep their default values; an empty file yields null.
            CpvpCrossbowConfig loaded = GSON.fromJson(reader, CpvpCrossbowConfig.class);
            if (loaded == null) {
                config = defaults;
            } else {
                config = loaded;
                // If all three main toggles are off, restore their defaults.
                if (!config.enabled && !config.showLoadedArrowLeft && !config.showRefillArrowRight) {
                    config.enabled = defaults.enabled;
                    config.showLoadedArrowLeft = defaults.showLoadedArrowLeft;
                    config.showRefillArrowRight = defaults.showRefillArrowRight;
                }
            }
            // Runs before the log call so the logged values are the corrected ones.
            sanitize();
            LOGGER.info("[cpvpcrossbow] Config loaded: enabled={} showLeft={} showRight={} scale={} visibility={}",
                config.enabled,
                config.showLoadedArrowLeft,
                config.showRefillArrowRight,
                config.textScale,
                config.visibilityMode);
        } catch (Exception exception) {
            // Any failure, such as malformed JSON, discards the file's contents and overwrites the
            // file with defaults.
            config = new CpvpCrossbowConfig();
            save();
        }
    }

    public static void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException exception) {
            LOGGER.error("[cpvpcrossbow] Could not save the config to {}", CONFIG_PATH, exception);
        }
    }

    private static void sanitize() {
        config.leftXOffset = clamp(config.leftXOffset, -500, 500);
        config.leftYOffset = clamp(config.leftYOffset, -500, 500);
        config.rightXOffset = clamp(config.rightXOffset, -500, 500);
        config.rightYOffset = clamp(config.rightYOffset, -500, 500);

        // Non-finite scales are reset first because NaN fails both range comparisons below and
        // would otherwise pass through unchanged.
        if (!Float.isFinite(config.textScale)) {
            config.textScale = 1.0f;
        }
        if (config.visibilityMode == null) {
            config.visibilityMode = CpvpCrossbowConfig.VisibilityMode.HOLDING;
        }
        if (config.outlineMode == null) {
            config.outlineMode = CpvpCrossbowConfig.OutlineMode.NONE;
        }
        if (config.displayMode == null) {
            config.displayMode = CpvpCrossbowConfig.DisplayMode.TYPE;
        }
        if (config.layoutMode == null) {
            config.layoutMode = CpvpCrossbowConfig.LayoutMode.STACKED;
        }
        // Out-of-range spacing is reset to 20 rather than clamped, so 250 becomes 20, not 200.
        if (config.stackSpacing < 4 || config.stackSpacing > 200) {
            config.stackSpacing = 20;
        }

        if (config.textScale < 0.5f) {
            config.textScale = 0.5f;
        } else if (config.textScale > 3.0f) {
            config.textScale = 3.0f;
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
