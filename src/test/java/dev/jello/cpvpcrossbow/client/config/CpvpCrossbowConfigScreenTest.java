/*
 * Opens the settings screen the way Mod Menu does, from the first modmenu entrypoint and over a
 * parent screen, and drives it by pressing widgets found by their labels. Widget edits change the
 * live config at once. Only Done writes the file, and both Done and closing return to the parent.
 */
package dev.jello.cpvpcrossbow.client.config;

import static dev.jello.cpvpcrossbow.client.TestGame.CLIENT;
import static dev.jello.cpvpcrossbow.client.TestGame.CONFIG_FILE;
import static dev.jello.cpvpcrossbow.client.TestGame.startClient;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.util.List;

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
        // getFirst throws if no fabric.mod.json on the classpath declares a modmenu entrypoint.
        ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).getFirst();
        CLIENT.method_1507(parent);
        // The parent has to be current first, because Done and closing are checked to return to
        // it.
        screen = modMenu.getModConfigScreenFactory().create(parent);
        CLIENT.method_1507(screen);
    }

    private List<String> messages() {
        // The labels of the screen's children, in order; the lookups below depend on this order.
        return screen.method_25396().stream().map(w -> w.method_25369().getString()).toList();
    }

    private class_339 widget(String message) {
        // A label that is not on screen gives index -1, so get throws instead of returning a
        // widget.
        return screen.method_25396().get(messages().indexOf(message));
    }

    /** Presses the - (offset -2) or + (offset -1) button of the row that shows this value. */
    private void press(String row, int offset) {
        // Relies on each value row coming right after its minus and plus buttons.
        screen.method_25396().get(messages().indexOf(row) + offset).method_25306();
    }

    @Test
    void toggleChangesTheLiveConfigAndDoneSavesIt() throws Exception {
        widget("Enabled: ON").method_25306();
        assertFalse(config.enabled);
        widget("Done").method_25306();
        assertSame(parent, CLIENT.field_1755);
        assertFalse(JsonParser.parseString(Files.readString(CONFIG_FILE)).getAsJsonObject().get("enabled").getAsBoolean());
    }

    @Test
    void layoutSwitchSwapsStackSpacingForTheRightOffsets() {
        assertTrue(messages().contains("Stack Spacing: 20"));
        // Side by side swaps the Stack Spacing row for the right offsets, shown at their defaults
        // 6 and 20.
        widget("Layout: Stacked").method_25306();
        assertEquals(CpvpCrossbowConfig.LayoutMode.SIDE_BY_SIDE, config.layoutMode);
        assertFalse(messages().contains("Stack Spacing: 20"));
        assertTrue(messages().containsAll(List.of("Layout: Side by Side", "Right X: 6", "Right Y: 20")));
    }

    @Test
    void plusAndMinusClampAndTheValueRowsAreInactive() {
        config.leftXOffset = 500;
        config.leftYOffset = -500;
        config.stackSpacing = 4;
        config.textScale = 2.95f;
        // Opening the screen again rebuilds its rows from the values just set.
        CLIENT.method_1507(screen);
        press("Left X: 500", -1);
        press("Left Y: -500", -2);
        press("Stack Spacing: 4", -2);
        // 2.95 is shown rounded to one decimal, and plus clamps it to 3.0.
        press("Text Scale: 3.0", -1);
        assertTrue(messages().containsAll(List.of("Left X: 500", "Left Y: -500", "Stack Spacing: 4", "Text Scale: 3.0")));
        assertEquals(3.0f, config.textScale);

        config.stackSpacing = 200;
        config.textScale = 0.55f;
        CLIENT.method_1507(screen);
        press("Stack Spacing: 200", -1);
        // 0.55 shows as 0.6; minus stops at the 0.5 floor.
        press("Text Scale: 0.6", -2);
        assertTrue(messages().containsAll(List.of("Stack Spacing: 200", "Text Scale: 0.5")));
        // Value rows only show a value and cannot be pressed.
        assertFalse(widget("Left X: 500").field_22763);
    }

    @Test
    void closingWithoutDoneWritesNothing() throws Exception {
        String saved = Files.readString(CONFIG_FILE);
        widget("Enabled: ON").method_25306();
        // Closing without Done leaves the saved file as it was, though the toggle changed the live
        // config.
        screen.method_25419();
        assertSame(parent, CLIENT.field_1755);
        assertEquals(saved, Files.readString(CONFIG_FILE));
    }
}
