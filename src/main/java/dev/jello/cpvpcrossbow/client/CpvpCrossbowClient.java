package dev.jello.cpvpcrossbow.client;

import dev.jello.cpvpcrossbow.client.config.CpvpCrossbowConfigManager;

import net.fabricmc.api.ClientModInitializer;

/**
 * Fabric client entrypoint. Loads the mod configuration on startup.
 */
public final class CpvpCrossbowClient implements ClientModInitializer {

    public static final String MOD_ID = "cpvpcrossbow";

    @Override
    public void onInitializeClient() {
        // Loaded once at client start-up; the renderer only reads the result through getConfig.
        CpvpCrossbowConfigManager.load();
    }
}
