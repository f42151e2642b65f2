package dev.jello.cpvpcrossbow.client.config;

import static dev.jello.cpvpcrossbow.client.TestGame.CLIENT;
import static dev.jello.cpvpcrossbow.client.TestGame.CONFIG_FILE;
import static dev.jello.cpvpcrossbow.client.TestGame.startClient;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 3: the settings screen that Mod Menu opens. */
class CpvpCrossbowConfigScreenTest {
    private final class_437 parent = new class_437(class_2561.method_43470("Mods")) {};
    private CpvpCrossbowConfig config;
    private class_437 screen;

    @BeforeEach
    void openFromModMenu() throws Exception {
        config = startClient("{}");
        ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).getFirst();
        CLIENT.method_1507(parent);
        screen = modMenu.getModConfigScreenFactory().create(parent);
        CLIENT.method_1507(screen);
    }

    private class_339 widget(String message) {
        return screen.method_25396().stream()
                .filter(w -> w.method_25369().getString().equals(message)).findFirst().orElseThrow();
    }

    @Test
    void toggleChangesTheLiveConfigAndDoneSavesIt() throws Exception {
        widget("Enabled: ON").method_25306();
        assertFalse(config.enabled);
        widget("Done").method_25306();
        assertSame(parent, CLIENT.field_1755);
        assertFalse(JsonParser.parseString(Files.readString(CONFIG_FILE)).getAsJsonObject().get("enabled").getAsBoolean());
    }
}
