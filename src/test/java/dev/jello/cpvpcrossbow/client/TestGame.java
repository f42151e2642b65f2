package dev.jello.cpvpcrossbow.client;

import dev.jello.cpvpcrossbow.client.config.CpvpCrossbowConfig;
import dev.jello.cpvpcrossbow.client.config.CpvpCrossbowConfigManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1293;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9278;
import net.minecraft.class_9334;
import net.minecraft.class_9779;

/** Plays the game around the mod in tests: the client start, HUD frames, and the stacks a player holds. */
public final class TestGame {
    public static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("cpvp-crossbow.json");
    public static final class_310 CLIENT = class_310.method_1551();
    private static final class_329 HUD = new class_329();

    private TestGame() {}

    /** Starts the client with this config file, or with none when null, and returns the live config. */
    public static CpvpCrossbowConfig startClient(String json) throws IOException {
        Files.createDirectories(CONFIG_FILE.getParent());
        if (json == null) Files.deleteIfExists(CONFIG_FILE);
        else Files.writeString(CONFIG_FILE, json);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
        return CpvpCrossbowConfigManager.getConfig();
    }

    /** Puts a new player with empty hands and inventory into the client, with no screen open. */
    public static class_1657 newPlayer() {
        CLIENT.field_1724 = new class_1657();
        CLIENT.field_1755 = null;
        return CLIENT.field_1724;
    }

    /** Renders HUD frames 80 ms apart and returns what the last one drew. */
    public static List<String> frames(int count) throws InterruptedException {
        class_332 context = null;
        for (int i = 0; i < count; i++) {
            Thread.sleep(80);
            context = new class_332();
            HUD.method_1753(context, new class_9779());
        }
        return context.draws;
    }

    /**
     * What the HUD draws once any slide has settled: a frame moves a slide on by at most two thirds
     * (the first frame of all by nothing), so three frames are enough.
     */
    public static List<String> settled() throws InterruptedException {
        return frames(3);
    }

    public static class_1799 tipped(int count, class_1293... effects) {
        class_1799 arrow = new class_1799(class_1802.field_8087, count);
        arrow.method_57379(class_9334.field_49651, new class_1844(List.of(effects)));
        return arrow;
    }

    public static class_1799 crossbow(class_1799... loaded) {
        class_1799 crossbow = new class_1799(class_1802.field_8399, 1);
        crossbow.method_57379(class_9334.field_49649, new class_9278(List.of(loaded)));
        return crossbow;
    }
}
