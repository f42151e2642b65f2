/*
 * Drives whole HUD frames through the mixin and checks the renderer against the draw log of the
 * last frame, one line per item, sprite, fill or text with its coordinates and color. Each test
 * starts the client with an empty config, so every setting is at its default. It then changes
 * fields of the live config and the player's hands and slots, and the next frames pick those
 * changes up with no restart. Positions are compared only after settled frames, once any slide has
 * finished.
 */
package dev.jello.cpvpcrossbow.client;

import static dev.jello.cpvpcrossbow.client.TestGame.CLIENT;
import static dev.jello.cpvpcrossbow.client.TestGame.crossbow;
import static dev.jello.cpvpcrossbow.client.TestGame.frames;
import static dev.jello.cpvpcrossbow.client.TestGame.newPlayer;
import static dev.jello.cpvpcrossbow.client.TestGame.settled;
import static dev.jello.cpvpcrossbow.client.TestGame.startClient;
import static dev.jello.cpvpcrossbow.client.TestGame.tipped;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.jello.cpvpcrossbow.client.config.CpvpCrossbowConfig;
import dev.jello.cpvpcrossbow.client.config.CpvpCrossbowConfig.DisplayMode;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 2: InGameHud.render, through the mixin, draws the crossbow indicators. */
class CrossbowHudRendererTest {
    /**
     * One poison-tipped arrow, used as a crossbow charge and, copied, as an inventory stack that
     * must stay out of the plain-arrow count.
     */
    private static final class_1799 POISON_ARROW = tipped(1, new class_1293(class_1294.field_5899));
    private static final class_1799 ARROW = new class_1799(class_1802.field_8107, 1);
    private static final class_1799 SPECTRAL_ARROW = new class_1799(class_1802.field_8236, 1);

    private CpvpCrossbowConfig config;
    private class_1657 player;

    @BeforeEach
    void startWithDefaults() throws Exception {
        config = startClient("{}");
        // A fresh player whose selected slot is 0, so the main hand is slot 0 and stacks put into
        // other slots by index are in no hand.
        player = newPlayer();
    }

    @Test
    void hudShowsTheLoadedProjectileAndTheNextBelowIt() throws Exception {
        // In the default stacked layout the loaded icon sits at 191,132 and the next one at
        // 207,152, 20 lower, which is the default spacing. The count is drawn 17 right and 9 down
        // from its icon (224,161), first as an opaque black copy shifted by 0.75, then in the text
        // color.
        player.method_6122(class_1268.field_5808, crossbow(POISON_ARROW));
        // Slot 9 is the first slot past the hotbar; its 32 arrows become the next projectile.
        player.method_31548().method_5447(9, new class_1799(class_1802.field_8107, 32));
        assertEquals(List.of(
                "item minecraft:tipped_arrow 191,132",
                "item minecraft:arrow 207,152",
                "text \"32\" 224.75,161.75 FF000000",
                "text \"32\" 224,161 FFFFFF55"), settled());
    }

    @Test
    void holdingHidesWithoutACrossbowInHand() throws Exception {
        config.displayMode = DisplayMode.TEXT;
        // Slot 5 is not the selected slot, so the crossbow is in neither hand and the default
        // holding mode draws nothing.
        player.method_31548().method_5447(5, crossbow(ARROW));
        assertEquals(List.of(), settled());
    }

    @Test
    void hotbarNeedsACrossbowInSlots0To8AndReadsTheOneInHand() throws Exception {
        config.visibilityMode = CpvpCrossbowConfig.VisibilityMode.HOTBAR;
        config.showRefillArrowRight = false;
        // The main hand (slot 0) is empty, so the crossbow in slot 2, the lower index, is shown
        // rather than the one in slot 5.
        player.method_31548().method_5447(2, crossbow(ARROW));
        player.method_31548().method_5447(5, crossbow(SPECTRAL_ARROW));
        assertEquals(List.of("item minecraft:arrow 191,132"), settled());

        // A crossbow in a hand, even the off hand, beats any hotbar slot.
        player.method_6122(class_1268.field_5810, crossbow(POISON_ARROW));
        assertEquals(List.of("item minecraft:tipped_arrow 191,132"), settled());

        player.method_31548().method_5447(2, class_1799.field_8037);
        player.method_31548().method_5447(5, class_1799.field_8037);
        // Slot 9 lies outside slots 0 to 8, so hotbar mode finds no crossbow and draws nothing.
        player.method_31548().method_5447(9, crossbow(ARROW));
        assertEquals(List.of(), settled());
    }

    @Test
    void alwaysFallsBackToAnySlotAndShowsNoneStates() throws Exception {
        config.visibilityMode = CpvpCrossbowConfig.VisibilityMode.ALWAYS;
        config.displayMode = DisplayMode.TEXT;
        // Slot 20 is in neither a hand nor the hotbar, yet always mode uses it; the spectral arrow
        // is inside the crossbow, not the inventory, so the next row reads None.
        player.method_31548().method_5447(20, crossbow(SPECTRAL_ARROW));
        assertEquals(List.of("text \"Spectral Arrow\" 123,136 FFFFFF55", "text \"None\" 207,156 FFFFFF55"), settled());

        player.method_31548().method_5447(20, class_1799.field_8037);
        // With no crossbow anywhere, always mode still draws both rows as None.
        assertEquals(List.of("text \"None\" 183,136 FFFFFF55", "text \"None\" 207,156 FFFFFF55"), settled());
    }

    @Test
    void nothingIsDrawnWhenDisabledOrAScreenIsOpen() throws Exception {
        player.method_6122(class_1268.field_5808, crossbow(ARROW));
        config.enabled = false;
        assertEquals(List.of(), settled());

        config.enabled = true;
        // Any open screen hides the indicators.
        CLIENT.field_1755 = new class_437(class_2561.method_43470("Chat")) {};
        assertEquals(List.of(), settled());
    }

    @Test
    void stackedUsesTheSpacingAndSideBySideTheRightOffsets() throws Exception {
        config.showRefillCount = false;
        config.stackSpacing = 50;
        config.rightXOffset = 30;
        config.rightYOffset = -10;
        player.method_6122(class_1268.field_5808, crossbow(POISON_ARROW));
        player.method_31548().method_5447(9, ARROW);
        // Stacked, the next icon moves down by the spacing, 132 + 50 = 182, and the right offsets
        // have no effect.
        assertEquals(List.of("item minecraft:tipped_arrow 191,132", "item minecraft:arrow 207,182"), settled());

        config.layoutMode = CpvpCrossbowConfig.LayoutMode.SIDE_BY_SIDE;
        // Side by side, the same offsets place the next icon at 243,102, while the loaded icon
        // stays put.
        assertEquals(List.of("item minecraft:tipped_arrow 191,132", "item minecraft:arrow 243,102"), settled());
    }

    @Test
    void textModeShowsLabelsAndTheCount() throws Exception {
        config.displayMode = DisplayMode.TEXT;
        config.showLoadedLabel = true;
        config.showNextLabel = true;
        player.method_6122(class_1268.field_5808, crossbow(POISON_ARROW));
        player.method_31548().method_5447(9, new class_1799(class_1802.field_8107, 32));
        // Text mode names the tipped arrow by its effect, and the next label carries the count
        // after a multiplication sign, with no separate count drawn.
        assertEquals(List.of("text \"Loaded: Poison\" 123,136 FFFFFF55", "text \"Next: Arrow ×32\" 207,156 FFFFFF55"), settled());
    }

    @Test
    void effectModeDrawsTheEffectSpriteOfATippedArrowOnly() throws Exception {
        config.displayMode = DisplayMode.EFFECT;
        config.showRefillCount = false;
        player.method_6122(class_1268.field_5808, crossbow(POISON_ARROW));
        player.method_31548().method_5447(9, ARROW);
        // The poison sprite replaces the tipped arrow's item and spans 190,131 to 208,149, one
        // pixel beyond the 16-pixel icon on each side; the plain arrow has no effect and keeps its
        // item.
        assertEquals(List.of("sprite minecraft:mob_effect/poison 190,131 208,149", "item minecraft:arrow 207,152"), settled());
    }

    @Test
    void outlineFramesTheIconAndTheLabel() throws Exception {
        config.outlineMode = CpvpCrossbowConfig.OutlineMode.BLACK;
        config.showLoadedLabel = true;
        config.showRefillArrowRight = false;
        player.method_6122(class_1268.field_5808, crossbow(ARROW));
        // The fills frame the icon one pixel out: rows 131 and 148, columns 190 and 207. The label
        // gets black copies one pixel left, right, up and down before the colored one; in item
        // mode the label is only the prefix.
        assertEquals(List.of(
                "fill 190,131 208,132 FF000000",
                "fill 190,148 208,149 FF000000",
                "fill 190,132 191,148 FF000000",
                "fill 207,132 208,148 FF000000",
                "item minecraft:arrow 191,132",
                "text \"Loaded: \" 140,136 FF000000",
                "text \"Loaded: \" 142,136 FF000000",
                "text \"Loaded: \" 141,135 FF000000",
                "text \"Loaded: \" 141,137 FF000000",
                "text \"Loaded: \" 141,136 FFFFFF55"), settled());
    }

    @Test
    void scaleGrowsTheIndicatorsAroundTheirAnchors() throws Exception {
        config.textScale = 2.0f;
        config.showRefillCount = false;
        player.method_6122(class_1268.field_5808, crossbow(POISON_ARROW));
        player.method_31548().method_5447(9, ARROW);
        // At scale 2 the loaded icon keeps its right edge (175 + 32 = 191 + 16 = 207) and its
        // vertical middle (124 + 16 = 132 + 8 = 140); the next icon keeps its left edge 207 and
        // its middle (144 + 16 = 152 + 8).
        assertEquals(List.of("item minecraft:tipped_arrow 175,124", "item minecraft:arrow 207,144"), settled());
    }

    @Test
    void aChangedValueSlidesIn() throws Exception {
        config.showRefillArrowRight = false;
        player.method_6122(class_1268.field_5808, crossbow(ARROW));
        assertEquals(List.of("item minecraft:arrow 191,132"), settled());

        player.method_6122(class_1268.field_5808, crossbow(SPECTRAL_ARROW));
        // A single frame after the change catches the new projectile mid-slide: same x, but not
        // yet at y 132.
        List<String> first = frames(1);
        assertTrue(first.stream().anyMatch(line -> line.startsWith("item minecraft:spectral_arrow 191,")));
        assertFalse(first.contains("item minecraft:spectral_arrow 191,132"));
        assertEquals(List.of("item minecraft:spectral_arrow 191,132"), settled());
    }

    // ArrowInfoResolver's rules, as the HUD shows them.

    @Test
    void mainHandWinsOverOffHand() throws Exception {
        config.showRefillArrowRight = false;
        player.method_6122(class_1268.field_5808, crossbow(ARROW));
        player.method_6122(class_1268.field_5810, crossbow(SPECTRAL_ARROW));
        // The main-hand crossbow decides, so the off hand's spectral charge is not shown.
        assertEquals(List.of("item minecraft:arrow 191,132"), settled());
    }

    @Test
    void loadedIsTheFirstChargedProjectileAndNoneWhenUncharged() throws Exception {
        config.showRefillCount = false;
        player.method_31548().method_5447(9, ARROW);
        player.method_6122(class_1268.field_5808, crossbow(SPECTRAL_ARROW, ARROW));
        assertEquals(List.of("item minecraft:spectral_arrow 191,132", "item minecraft:arrow 207,152"), settled());

        // An empty crossbow draws no loaded icon but still shows the next arrow.
        player.method_6122(class_1268.field_5808, crossbow());
        assertEquals(List.of("item minecraft:arrow 207,152"), settled());
    }

    @Test
    void aFireworkInTheOffHandIsTheNextProjectile() throws Exception {
        config.showRefillCount = false;
        player.method_6122(class_1268.field_5808, crossbow(ARROW));
        // A firework in the off hand is taken as next ahead of the arrows in slot 9.
        player.method_6122(class_1268.field_5810, new class_1799(class_1802.field_8639, 3));
        player.method_31548().method_5447(9, ARROW);
        assertEquals(List.of("item minecraft:arrow 191,132", "item minecraft:firework_rocket 207,152"), settled());
    }

    @Test
    void countsAddOnlyStacksOfTheSameKind() throws Exception {
        config.showLoadedCount = true;
        player.method_6122(class_1268.field_5808, crossbow(POISON_ARROW));
        player.method_31548().method_5447(9, new class_1799(class_1802.field_8107, 10));
        player.method_31548().method_5447(10, new class_1799(class_1802.field_8236, 7));
        player.method_31548().method_5447(11, new class_1799(class_1802.field_8107, 5));
        player.method_31548().method_5447(12, POISON_ARROW.method_7972());
        player.method_31548().method_5447(13, tipped(4));
        // The loaded count reads 1 even with an equal poison arrow in slot 12. The next count adds
        // only plain arrows, 10 + 5 = 15, leaving out the spectral stack and both tipped stacks.
        assertEquals(List.of(
                "item minecraft:tipped_arrow 191,132",
                "text \"1\" 208.75,141.75 FF000000",
                "text \"1\" 208,141 FFFFFF55",
                "item minecraft:arrow 207,152",
                "text \"15\" 224.75,161.75 FF000000",
                "text \"15\" 224,161 FFFFFF55"), settled());
    }

    @Test
    void namesFollowTheDisplayMode() {
        // TEXT gives the effect's name, or the item name for an arrow without effects; EFFECT
        // gives No Effect for a plain arrow; TYPE gives the item name regardless; an empty stack
        // is None.
        assertEquals("Poison", ArrowInfoResolver.formatProjectile(POISON_ARROW, DisplayMode.TEXT).getString());
        assertEquals("Tipped Arrow", ArrowInfoResolver.formatProjectile(tipped(1), DisplayMode.TEXT).getString());
        assertEquals("No Effect", ArrowInfoResolver.formatProjectile(ARROW, DisplayMode.EFFECT).getString());
        assertEquals("Tipped Arrow", ArrowInfoResolver.formatProjectile(POISON_ARROW, DisplayMode.TYPE).getString());
        assertEquals("None", ArrowInfoResolver.formatProjectile(class_1799.field_8037, DisplayMode.TYPE).getString());
    }
}
