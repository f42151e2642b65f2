package dev.jello.cpvpcrossbow.client;

import dev.jello.cpvpcrossbow.client.config.CpvpCrossbowConfig;
import dev.jello.cpvpcrossbow.client.config.CpvpCrossbowConfigManager;

import java.util.Optional;

import net.minecraft.class_1291;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_9779;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Renders the CPVP crossbow HUD indicators while the player is wielding or has
 * a crossbow available.
 *
 * <h3>Absolute pixel offsets</h3>
 * All offsets in the config are absolute virtual pixels from screen centre (pre-scale).
 *
 * <h3>Smooth scroll animation</h3>
 * When an indicator's value changes, the old value scrolls up-and-out while the new
 * value slides in from below — both at the scaled indicator anchor.
 */
public final class CrossbowHudRenderer {

    private static final Logger LOGGER = LoggerFactory.getLogger("cpvpcrossbow");

    private static final int COLOR_YELLOW = 0xFFFFFF55;
    private static final int COLOR_BLACK  = 0xFF000000;
    private static final int COLOR_WHITE  = 0xFFFFFFFF;

    private static final float ANIM_DURATION_S = 0.15f; // 150 ms
    /** Default vertical slide distance in pixels. */
    private static final int   SLIDE_PX        = 8;

    /**
     * One state per indicator, kept across frames in static fields; this assumes a single HUD on a
     * single thread.
     */
    private static final AnimState animLoaded = new AnimState();
    private static final AnimState animRefill = new AnimState();

    private static long lastFrameNs = 0L;
    private static int  renderCount = 0;

    static {
        LOGGER.info("[cpvpcrossbow] CrossbowHudRenderer class loaded - mixin active");
    }

    private CrossbowHudRenderer() {}

    public static void render(class_332 context, class_9779 tickCounter) {
        // Post-increment, so calls 0, 600, 1200… log, reported as frames 1, 601, 1201…
        boolean log = (renderCount++ % 600) == 0;
        if (log) LOGGER.info("[cpvpcrossbow] render() called (frame {})", renderCount);

        long  nowNs   = System.nanoTime();
        // The first frame gets 0 s. The cap of 0.1 s means one stalled frame advances a 0.15 s
        // transition by at most about 67%, so part of the transition is still seen.
        float frameDeltaS = (lastFrameNs == 0L) ? 0f : (nowNs - lastFrameNs) / 1_000_000_000f;
        frameDeltaS   = Math.min(frameDeltaS, 0.1f);
        lastFrameNs   = nowNs;

        // Any exception is logged and swallowed here, so a HUD failure never propagates out of
        // render.
        try {
            renderInternal(context, log, frameDeltaS);
        } catch (Exception e) {
            LOGGER.error("[cpvpcrossbow] HUD render error", e);
        }
    }

    private static void renderInternal(class_332 context, boolean log, float frameDeltaS) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            if (log) LOGGER.info("[cpvpcrossbow] SKIP: player null");
            return;
        }
        if (client.field_1755 != null) {
            if (log) LOGGER.info("[cpvpcrossbow] SKIP: screen open");
            return;
        }

        CpvpCrossbowConfig config = CpvpCrossbowConfigManager.getConfig();
        if (!config.enabled) {
            if (log) LOGGER.info("[cpvpcrossbow] SKIP: disabled");
            return;
        }

        class_1657 player   = client.field_1724;
        class_1799 crossbowInHand = ArrowInfoResolver.getHeldCrossbow(player);

        // A null mode from the config falls back to HOTBAR.
        CpvpCrossbowConfig.VisibilityMode vm =
                config.visibilityMode != null ? config.visibilityMode : CpvpCrossbowConfig.VisibilityMode.HOTBAR;
        class_1799 crossbowForInfo;
        switch (vm) {
            case HOLDING -> {
                if (crossbowInHand.method_7960()) {
                    if (log) LOGGER.info("[cpvpcrossbow] SKIP: HOLDING");
                    return;
                }
                crossbowForInfo = crossbowInHand;
            }
            case HOTBAR -> {
                class_1799 hotbar = ArrowInfoResolver.getHotbarCrossbow(player);
                if (hotbar.method_7960()) {
                    if (log) LOGGER.info("[cpvpcrossbow] SKIP: HOTBAR");
                    return;
                }
                // The hotbar crossbow only gates visibility. When a crossbow is in either hand,
                // the info comes from that one instead.
                crossbowForInfo = crossbowInHand.method_7960() ? hotbar : crossbowInHand;
            }
            // This can yield empty; then both indicators show their "none" state.
            default ->
                crossbowForInfo = ArrowInfoResolver.getPreferredCrossbow(player);
        }

        int   cx     = client.method_22683().method_4486() / 2;
        int   cy     = client.method_22683().method_4502() / 2;
        float scale  = validScale(config.textScale);

        class_1799 loaded = crossbowForInfo.method_7960()
                ? class_1799.field_8037
                : ArrowInfoResolver.getLoadedProjectile(crossbowForInfo);
        class_1799 refill = crossbowForInfo.method_7960()
                ? class_1799.field_8037
                : ArrowInfoResolver.getRefillProjectile(player, crossbowForInfo);

        CpvpCrossbowConfig.LayoutMode layout =
                config.layoutMode != null ? config.layoutMode : CpvpCrossbowConfig.LayoutMode.STACKED;
        // Keeps the refill row between 4 and 200 px below the loaded row.
        int stackSpacing = clamp(config.stackSpacing, 4, 200);

        // Start offset for the new loaded arrow's entry animation. By default it
        // enters SLIDE_PX below the anchor. In the stacked layout, when the new
        // non-empty loaded value differs from the current one but matches the
        // current refill, it enters from the refill slot (stackSpacing below)
        // so it appears to move up from there.
        int loadedEntryY = SLIDE_PX;
        // This must run before the update calls below, because it compares against the values
        // shown last frame. The loaded value enters from stackSpacing only when it is non-empty,
        // differs from the last loaded value and matches the last refill. For example, when the
        // shown refill becomes the loaded arrow, it slides up from the refill row.
        if (layout == CpvpCrossbowConfig.LayoutMode.STACKED) {
            boolean isSwapPickup = ArrowInfoResolver.sameArrowType(loaded, animLoaded.curr)
                    || loaded.method_7960()
                    || !ArrowInfoResolver.sameArrowType(loaded, animRefill.curr);
            if (!isSwapPickup) loadedEntryY = stackSpacing;
        }

        // Update animation states before drawing
        animLoaded.update(loaded, loadedEntryY);
        animRefill.update(refill);
        animLoaded.advance(frameDeltaS);
        animRefill.advance(frameDeltaS);

        if (log) LOGGER.info("[cpvpcrossbow] DRAWING center=({},{}) scale={} layout={}", cx, cy, scale, config.layoutMode);

        // Absolute pixel offsets from config, applied in virtual pixels (pre-scale)
        int leftAnchorX  = cx + clamp(config.leftXOffset,  -500, 500);
        int leftAnchorY  = cy + clamp(config.leftYOffset,  -500, 500);

        if (layout == CpvpCrossbowConfig.LayoutMode.STACKED) {
            if (config.showLoadedArrowLeft) {
                drawAnimatedIndicator(context, client, player, animLoaded, true,
                        config, leftAnchorX, leftAnchorY, scale);
            }
            if (config.showRefillArrowRight) {
                // Refill sits stackSpacing below the loaded slot.
                drawAnimatedIndicator(context, client, player, animRefill, false,
                        config, leftAnchorX, leftAnchorY + stackSpacing, scale);
            }
        } else {
            // Non-stacked layout — separate anchors for each side
            int rightAnchorX = cx + clamp(config.rightXOffset, -500, 500);
            int rightAnchorY = cy + clamp(config.rightYOffset, -500, 500);

            if (config.showLoadedArrowLeft) {
                drawAnimatedIndicator(context, client, player, animLoaded, true,
                        config, leftAnchorX, leftAnchorY, scale);
            }
            if (config.showRefillArrowRight) {
                drawAnimatedIndicator(context, client, player, animRefill, false,
                        config, rightAnchorX, rightAnchorY, scale);
            }
        }
    }

    /**
     * Draws one indicator slot. When {@code anim.progress < 1}, draws the outgoing
     * value (fading out, scrolling up) then the incoming value (scrolling in from below).
     */
    private static void drawAnimatedIndicator(
            class_332 context, class_310 client, class_1657 player,
            AnimState anim, boolean isLeft,
            CpvpCrossbowConfig config, int anchorX, int anchorY, float scale) {

        float p = anim.progress;

        // Draw outgoing (prev) value — fades out, scrolls upward
        if (p < 1.0f && !anim.prev.method_7960()) {
            // At p = 0.5 the outgoing value sits 4 px up. Its alpha of 1 - p only affects the
            // count digits in icon modes; TEXT mode ignores countAlpha.
            int yOff = -(int)(SLIDE_PX * p); // scrolls up by 0→SLIDE_PX
            drawSingleIndicator(context, client, player, anim.prev, isLeft,
                    config, anchorX, anchorY + yOff, scale, 1.0f - p);
        }

        // Draw incoming (curr) value — starts below, scrolls into place.
        // An empty incoming value is drawn only once the animation completes.
        int yOff = (int)(anim.entryYPx * (1.0f - p));
        // An empty incoming value would otherwise slide in a "none" line mid-transition.
        if (!anim.curr.method_7960() || p >= 1.0f) {
            drawSingleIndicator(context, client, player, anim.curr, isLeft,
                    config, anchorX, anchorY + yOff, scale, Math.min(1.0f, p * 2f));
        }
    }

    private static void drawSingleIndicator(
            class_332 context, class_310 client, class_1657 player,
            class_1799 projectile, boolean isLeft,
            CpvpCrossbowConfig config, int anchorX, int anchorY, float scale, float countAlpha) {

        CpvpCrossbowConfig.OutlineMode outline =
                config.outlineMode != null ? config.outlineMode : CpvpCrossbowConfig.OutlineMode.NONE;

        // Every other mode, including a null displayMode, takes the icon branch.
        if (config.displayMode == CpvpCrossbowConfig.DisplayMode.TEXT) {
            class_2561 content = ArrowInfoResolver.formatProjectile(projectile, CpvpCrossbowConfig.DisplayMode.TEXT);
            class_2561 line = isLeft
                    ? (config.showLoadedLabel
                        ? class_2561.method_43471("text.cpvpcrossbow.label.loaded").method_10852(content)
                        : content)
                    : (config.showNextLabel
                        ? class_2561.method_43471("text.cpvpcrossbow.label.next").method_10852(content)
                        : content);

            boolean showCount = isLeft ? config.showLoadedCount : config.showRefillCount;
            if (showCount && !projectile.method_7960()) {
                int count = ArrowInfoResolver.countProjectile(player, projectile);
                line = line.method_27661().method_10852(class_2561.method_43470(" ×" + count));
            }
            int textW = client.field_1772.method_27525(line);

            context.method_51448().method_22903();
            context.method_51448().method_46416(anchorX, anchorY, 0);
            context.method_51448().method_22905(scale, scale, 1f);

            // For left side, right-align so arrow hugs center; for right, left-align.
            int textX = isLeft ? -textW : 0;
            drawOutlinedText(context, client, line, textX, -4, outline);

            context.method_51448().method_22909();

        } else { // EFFECT or TYPE
            class_2561 label = isLeft
                    ? (config.showLoadedLabel ? class_2561.method_43471("text.cpvpcrossbow.label.loaded") : null)
                    : (config.showNextLabel   ? class_2561.method_43471("text.cpvpcrossbow.label.next")   : null);

            // For "none" loaded arrow, bail out entirely if there is no label to show.
            if (projectile.method_7960() && label == null) return;

            // A 16 px icon whose right edge sits on the anchor when left, vertically centred on it
            // by -8.
            int iconX = isLeft ? -16 : 0;
            int iconY = -8;

            context.method_51448().method_22903();
            context.method_51448().method_46416(anchorX, anchorY, 0);
            context.method_51448().method_22905(scale, scale, 1f);

            // Draw icon (skipped when empty — label is all that shows)
            if (!projectile.method_7960()) {
                drawOutlinedIcon(context, projectile, config.displayMode, iconX, iconY, outline);

                boolean showCount = isLeft ? config.showLoadedCount : config.showRefillCount;
                if (showCount) {
                    int count = ArrowInfoResolver.countProjectile(player, projectile);
                    if (count > 0) {
                        String countStr = String.valueOf(count);
                        // Alpha-modulated colors — only alpha changes during animation.
                        int alpha = Math.max(0, Math.min(255, (int)(countAlpha * 255)));
                        int yellowA = (alpha << 24) | 0x00FFFF55;
                        int blackA  = (alpha << 24) | 0x00000000;

                        // Draw the stack count with a small black drop shadow for
                        // readability on bright backgrounds. Count text is ~25%
                        // smaller and anchored to bottom-right of the icon.
                        context.method_51448().method_22903();
                        // Places the digits just right of and halfway down the icon before
                        // shrinking them to 0.75.
                        context.method_51448().method_46416(iconX + 17f, iconY + 9f, 0f);
                        context.method_51448().method_22905(0.75f, 0.75f, 1f);
                        // Draw black offset copy then yellow on top for a subtle shadow effect.
                        context.method_51433(client.field_1772, countStr, 1, 1, blackA, false);
                        context.method_51433(client.field_1772, countStr, 0, 0, yellowA, false);
                        context.method_51448().method_22909();
                    }
                }
            }

            // Draw label (if enabled and non-null)
            if (label != null) {
                int lw = client.field_1772.method_27525(label);
                // There is a 2 px gap either side: 18 is the 16 px icon plus 2.
                int labelX = isLeft ? (iconX - 2 - lw) : (iconX + 18);
                drawOutlinedText(context, client, label, labelX, -4, outline);
            }

            context.method_51448().method_22909();
        }
    }

    /**
     * Draws {@code text} at virtual coords ({@code x}, {@code y}) — already in the
     * pushed matrix space — with the configured 4-direction outline.
     */
    private static void drawOutlinedText(
            class_332 context, class_310 client, class_2561 text,
            int x, int y, CpvpCrossbowConfig.OutlineMode outline) {

        if (outline == CpvpCrossbowConfig.OutlineMode.BLACK
                || outline == CpvpCrossbowConfig.OutlineMode.WHITE) {
            int outlineColor = (outline == CpvpCrossbowConfig.OutlineMode.BLACK)
                    ? COLOR_BLACK : COLOR_WHITE;
            // Four 1 px offset copies come first, so the yellow text drawn last sits on top. The
            // text is always fully opaque.
            context.method_51439(client.field_1772, text, x - 1, y,     outlineColor, false);
            context.method_51439(client.field_1772, text, x + 1, y,     outlineColor, false);
            context.method_51439(client.field_1772, text, x,     y - 1, outlineColor, false);
            context.method_51439(client.field_1772, text, x,     y + 1, outlineColor, false);
        }
        context.method_27535(client.field_1772, text, x, y, COLOR_YELLOW);
    }

    /** Draws a 16×16 item icon at ({@code x}, {@code y}) with an optional 1-px black or white border. */
    private static void drawOutlinedIcon(
            class_332 context, class_1799 stack, CpvpCrossbowConfig.DisplayMode mode,
            int x, int y, CpvpCrossbowConfig.OutlineMode outline) {

        if (outline == CpvpCrossbowConfig.OutlineMode.BLACK
                || outline == CpvpCrossbowConfig.OutlineMode.WHITE) {
            // 1-px solid border around the 16×16 icon
            int c = (outline == CpvpCrossbowConfig.OutlineMode.BLACK) ? COLOR_BLACK : COLOR_WHITE;
            // Each fill spans corner to corner, so the top and bottom are 18 px wide and overlap
            // the side bars' ends.
            context.method_25294(x - 1, y - 1, x + 17, y,      c); // top
            context.method_25294(x - 1, y + 16, x + 17, y + 17, c); // bottom
            context.method_25294(x - 1, y,      x,      y + 16,  c); // left
            context.method_25294(x + 16, y,     x + 17, y + 16,  c); // right
        }
        drawProjectileIcon(context, stack, mode, x, y);
    }

    private static void drawProjectileIcon(
            class_332 context, class_1799 projectile, CpvpCrossbowConfig.DisplayMode mode,
            int x, int y) {

        if (mode == CpvpCrossbowConfig.DisplayMode.EFFECT) {
            Optional<class_6880<class_1291>> effectOpt = ArrowInfoResolver.getFirstEffect(projectile);
            if (effectOpt.isPresent()) {
                Optional<class_5321<class_1291>> keyOpt = effectOpt.get().method_40230();
                if (keyOpt.isPresent()) {
                    class_2960 effectId = keyOpt.get().method_29177();
                    // The sprite id is the effect id's namespace plus "mob_effect/" plus its path.
                    class_2960 iconId = class_2960.method_60655(effectId.method_12836(), "mob_effect/" + effectId.method_12832());
                    // Draw the effect sprite at 18×18, shifted by -1 so it is
                    // centred on the 16×16 icon area.
                    context.method_52706(class_1921::method_62277, iconId, x - 1, y - 1, 18, 18);
                    return;
                }
            }
        }
        // This is reached for TYPE mode and also when no effect or no registry key exists, so
        // EFFECT degrades to the item icon.
        context.method_51427(projectile, x, y);
    }

    // -------------------------------------------------------------------------
    // Animation state
    // -------------------------------------------------------------------------

    private static final class AnimState {
        class_1799 prev = class_1799.field_8037;
        class_1799 curr = class_1799.field_8037;
        float progress = 1.0f; // 1.0 = fully settled, 0.0 = just started transition
        int entryYPx = SLIDE_PX; // px offset to start the curr value from

        /** Call each frame with the current stack value. Detects changes and resets the animation. */
        void update(class_1799 newStack, int entryY) {
            // A change mid-transition restarts at 0: the interrupted incoming value becomes prev
            // and the older outgoing one is dropped.
            if (!class_1799.method_7973(newStack, curr)) {
                prev = curr.method_7972();
                curr = newStack.method_7972();
                progress = 0f;
                // Distance below the anchor that the incoming value enters from.
                entryYPx = entryY;
            }
        }

        void update(class_1799 newStack) { update(newStack, SLIDE_PX); }

        /** Advances the animation by {@code deltaS} seconds. */
        void advance(float deltaS) {
            if (progress < 1f) {
                // The step is deltaS / 0.15, so at about 60 fps the transition takes roughly 9
                // frames.
                progress = Math.min(1f, progress + deltaS / ANIM_DURATION_S);
            }
        }
    }

    // -------------------------------------------------------------------------
    // Utility
    // -------------------------------------------------------------------------

    private static float validScale(float s) {
        // Bad or too-small values reset to 1.0 rather than 0.5; for example 0.4 gives 1.0 and 5
        // gives 3.0.
        if (!Float.isFinite(s) || s < 0.5f) return 1.0f;
        return Math.min(s, 3.0f);
    }

    private static int clamp(int v, int min, int max) { return Math.max(min, Math.min(max, v)); }
}
