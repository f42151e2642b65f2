package dev.jello.cpvpcrossbow.client;

import static dev.jello.cpvpcrossbow.client.TestGame.CLIENT;
import static dev.jello.cpvpcrossbow.client.TestGame.crossbow;
import static dev.jello.cpvpcrossbow.client.TestGame.settled;
import static dev.jello.cpvpcrossbow.client.TestGame.startClient;
import static dev.jello.cpvpcrossbow.client.TestGame.tipped;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.jello.cpvpcrossbow.client.config.CpvpCrossbowConfig;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 2: InGameHud.render, through the mixin, draws the crossbow indicators. */
class CrossbowHudRendererTest {
    private static final class_1799 POISON_ARROW = tipped(1, new class_1293(class_1294.field_5899));

    private CpvpCrossbowConfig config;
    private class_1657 player;

    @BeforeEach
    void startWithDefaults() throws Exception {
        config = startClient("{}");
        player = new class_1657();
        CLIENT.field_1724 = player;
        CLIENT.field_1755 = null;
    }

    @Test
    void hudShowsTheLoadedProjectileAndTheNextBelowIt() throws Exception {
        player.method_6122(class_1268.field_5808, crossbow(POISON_ARROW));
        player.method_31548().method_5447(9, new class_1799(class_1802.field_8107, 32));
        assertEquals(List.of(
                "item minecraft:tipped_arrow 191,132",
                "item minecraft:arrow 207,152",
                "text \"32\" 224.75,161.75 FF000000",
                "text \"32\" 224,161 FFFFFF55"), settled());
    }
}
