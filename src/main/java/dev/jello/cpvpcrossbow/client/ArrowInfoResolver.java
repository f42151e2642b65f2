package dev.jello.cpvpcrossbow.client;

import dev.jello.cpvpcrossbow.client.config.CpvpCrossbowConfig;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_2561;
import net.minecraft.class_6880;
import net.minecraft.class_9278;
import net.minecraft.class_9334;

/**
 * Static helpers only; every lookup returns the shared empty stack instead of null when nothing
 * matches.
 */
public final class ArrowInfoResolver {

    private ArrowInfoResolver() {}

    /** Returns crossbow in mainhand or offhand, or EMPTY. */
    public static class_1799 getHeldCrossbow(class_1657 player) {
        class_1799 main = player.method_6047();
        class_1799 off = player.method_6079();
        // The main hand is checked first, so it wins when both hands hold a crossbow.
        if (main.method_31574(class_1802.field_8399)) return main;
        if (off.method_31574(class_1802.field_8399)) return off;
        return class_1799.field_8037;
    }

    /**
     * Returns a crossbow the player has in their hotbar slots 0-8, regardless of
     * which hand is active. Used with {@link CpvpCrossbowConfig.VisibilityMode#HOTBAR}.
     */
    public static class_1799 getHotbarCrossbow(class_1657 player) {
        // The first matching slot by index wins, so with crossbows in slots 2 and 5 this returns
        // slot 2.
        for (int i = 0; i < 9; i++) {
            class_1799 s = player.method_31548().method_5438(i);
            if (s.method_31574(class_1802.field_8399)) return s;
        }
        return class_1799.field_8037;
    }

    /**
     * Returns the best available crossbow, preferring the one in hand and
     * falling back to any inventory slot.
     */
    public static class_1799 getPreferredCrossbow(class_1657 player) {
        class_1799 held = getHeldCrossbow(player);
        if (!held.method_7960()) return held;
        // Scans every slot, hotbar included, but only after both hands came up empty.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 s = player.method_31548().method_5438(i);
            if (s.method_31574(class_1802.field_8399)) return s;
        }
        return class_1799.field_8037;
    }

    /** Returns the first loaded projectile in the crossbow's CHARGED_PROJECTILES, or EMPTY. */
    public static class_1799 getLoadedProjectile(class_1799 crossbowStack) {
        class_9278 charged =
                crossbowStack.method_57824(class_9334.field_49649);
        // A missing component and an empty one are treated alike. When several projectiles are
        // charged, only the first is reported.
        if (charged == null || charged.method_57442()) return class_1799.field_8037;
        List<class_1799> list = charged.method_57437();
        if (list.isEmpty()) return class_1799.field_8037;
        return list.getFirst();
    }

    /**
     * Returns the ammo the player would consume if they reloaded right now,
     * resolved via vanilla's {@link class_1657#method_18808}.
     * Returns EMPTY if no crossbow projectile is available.
     */
    public static class_1799 getRefillProjectile(class_1657 player, class_1799 crossbowStack) {
        class_1799 projectile = player.method_18808(crossbowStack);
        // Whatever method_18808 yields is accepted only if it is one of the four projectile items;
        // anything else maps to the empty stack.
        if (isCrossbowProjectile(projectile)) return projectile;
        return class_1799.field_8037;
    }

    /** Formats the line label(s) for a given projectile stack. */
    public static class_2561 formatProjectile(class_1799 projectile, CpvpCrossbowConfig.DisplayMode mode) {
        if (projectile.method_7960()) return class_2561.method_43471("text.cpvpcrossbow.none");

        // TEXT prefers the effect name but falls back to the type name. EFFECT never shows the
        // type name. Every other mode goes straight to the type name.
        if (mode == CpvpCrossbowConfig.DisplayMode.EFFECT
                || mode == CpvpCrossbowConfig.DisplayMode.TEXT) {
            Optional<class_2561> effectText = getEffectName(projectile);
            if (effectText.isPresent()) return effectText.get();
            if (mode == CpvpCrossbowConfig.DisplayMode.EFFECT) {
                return class_2561.method_43471("text.cpvpcrossbow.no_effect");
            }
        }
        return getTypeName(projectile);
    }

    /** Returns the first status effect name if this is a tipped arrow, otherwise empty. */
    private static Optional<class_2561> getEffectName(class_1799 projectile) {
        if (!projectile.method_31574(class_1802.field_8087)) return Optional.empty();
        class_1844 contents = projectile.method_57824(class_9334.field_49651);
        if (contents == null) return Optional.empty();
        // The loop returns on its first element, so only the first effect is named. No effects
        // gives empty.
        for (class_1293 instance : contents.method_57397()) {
            class_6880<class_1291> effect = instance.method_5579();
            return Optional.of(effect.comp_349().method_5560());
        }
        return Optional.empty();
    }

    private static class_2561 getTypeName(class_1799 projectile) {
        class_1792 item = projectile.method_7909();
        if (item == class_1802.field_8107) return class_2561.method_43471("item.minecraft.arrow");
        if (item == class_1802.field_8236) return class_2561.method_43471("item.minecraft.spectral_arrow");
        if (item == class_1802.field_8087) return class_2561.method_43471("item.minecraft.tipped_arrow");
        if (item == class_1802.field_8639) return class_2561.method_43471("item.minecraft.firework_rocket");
        // Any other item falls back to its own display name.
        return projectile.method_7964();
    }

    /** Returns the first status effect registry entry for a tipped arrow, or empty otherwise. */
    public static Optional<class_6880<class_1291>> getFirstEffect(class_1799 projectile) {
        if (!projectile.method_31574(class_1802.field_8087)) return Optional.empty();
        class_1844 contents = projectile.method_57824(class_9334.field_49651);
        if (contents == null) return Optional.empty();
        // Same first-effect-only rule as getEffectName, but returns the entry itself so the
        // renderer can look up its key.
        for (class_1293 instance : contents.method_57397()) {
            return Optional.of(instance.method_5579());
        }
        return Optional.empty();
    }

    /**
     * Sums up the stack counts of every slot in the player's inventory whose
     * projectile is considered the same arrow type as {@code reference}.
     * Two regular arrows match; tipped arrows must share the same potion contents.
     * Returns 0 if {@code reference} is empty.
     */
    public static int countProjectile(class_1657 player, class_1799 reference) {
        // Empty slots never add anything, because sameArrowType rejects empty stacks.
        if (reference.method_7960()) return 0;
        int total = 0;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 slot = player.method_31548().method_5438(i);
            if (sameArrowType(slot, reference)) {
                total += slot.method_7947();
            }
        }
        return total;
    }

    /**
     * Returns true if two projectile stacks are the same arrow variant.
     * Regular arrows match arrows; spectral match spectral; tipped match tipped
     * with the same {@link class_1844}.
     */
    public static boolean sameArrowType(class_1799 a, class_1799 b) {
        if (a.method_7960() || b.method_7960()) return false;
        if (a.method_7909() != b.method_7909()) return false;
        // Only tipped arrows compare potion contents. Objects.equals makes two arrows with no
        // contents a match. Every other item, fireworks included, matches on item alone.
        if (a.method_31574(class_1802.field_8087)) {
            class_1844 pa = a.method_57824(class_9334.field_49651);
            class_1844 pb = b.method_57824(class_9334.field_49651);
            return Objects.equals(pa, pb);
        }
        return true;
    }

    private static boolean isCrossbowProjectile(class_1799 stack) {
        return stack.method_31574(class_1802.field_8107)
                || stack.method_31574(class_1802.field_8236)
                || stack.method_31574(class_1802.field_8087)
                || stack.method_31574(class_1802.field_8639);
    }
}
