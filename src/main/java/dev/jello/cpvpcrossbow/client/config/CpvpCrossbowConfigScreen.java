/*
 * Builds the settings screen as a column of widgets that edit the shared config object in place,
 * so each click changes the live settings and the Done button writes them to disk. Boolean and
 * enum options use cycling buttons whose callbacks assign the field. Numeric options use rows of
 * minus, value and plus buttons built by two helpers from getter and setter lambdas. After numeric
 * steps and layout changes, method_41843 is called so the rows are built again from current
 * values, which keeps the value labels, and for layout the set of rows shown, up to date. Closing
 * returns to the screen passed to the constructor.
 */
package dev.jello.cpvpcrossbow.client.config;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5676;

public final class CpvpCrossbowConfigScreen extends class_437 {
    private static final int MIN_OFFSET = -500;
    private static final int MAX_OFFSET = 500;
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 3.0f;
    private final class_437 parent;
    /**
     * The same instance the manager returns, captured once; every edit writes straight into it.
     */
    private final CpvpCrossbowConfig config;

    public CpvpCrossbowConfigScreen(class_437 parent) {
        super(class_2561.method_43471("screen.cpvpcrossbow.title"));
        this.parent = parent;
        this.config = CpvpCrossbowConfigManager.getConfig();
    }

    @Override
    protected void method_25426() {
        // Each full-width row is 310 wide, starting at centerX - 155, so it is centred on centerX.
        // y starts a quarter of field_22790 down and advances 24 per row, with 28 after the last
        // toggle and after the visibility row to open a wider gap before the next group.
        int centerX = this.field_22789 / 2;
        int y = this.field_22790 / 4;

        this.method_37063(class_5676.method_32613(config.enabled)
            .method_32617(centerX - 155, y, 310, 20, class_2561.method_43471("option.cpvpcrossbow.enabled"), (btn, value) -> config.enabled = value));
        y += 24;

        this.method_37063(class_5676.method_32613(config.showLoadedArrowLeft)
            .method_32617(centerX - 155, y, 310, 20, class_2561.method_43471("option.cpvpcrossbow.show_loaded_left"), (btn, value) -> config.showLoadedArrowLeft = value));
        y += 24;

        this.method_37063(class_5676.method_32613(config.showRefillArrowRight)
            .method_32617(centerX - 155, y, 310, 20, class_2561.method_43471("option.cpvpcrossbow.show_refill_right"), (btn, value) -> config.showRefillArrowRight = value));
        y += 24;

        this.method_37063(class_5676.method_32613(config.showLoadedLabel)
            .method_32617(centerX - 155, y, 310, 20, class_2561.method_43471("option.cpvpcrossbow.show_loaded_label"), (btn, value) -> config.showLoadedLabel = value));
        y += 24;

        this.method_37063(class_5676.method_32613(config.showNextLabel)
            .method_32617(centerX - 155, y, 310, 20, class_2561.method_43471("option.cpvpcrossbow.show_next_label"), (btn, value) -> config.showNextLabel = value));
        y += 24;

        this.method_37063(class_5676.method_32613(config.showLoadedCount)
            .method_32617(centerX - 155, y, 310, 20, class_2561.method_43471("option.cpvpcrossbow.show_loaded_count"), (btn, value) -> config.showLoadedCount = value));
        y += 24;

        this.method_37063(class_5676.method_32613(config.showRefillCount)
            .method_32617(centerX - 155, y, 310, 20, class_2561.method_43471("option.cpvpcrossbow.show_refill_count"), (btn, value) -> config.showRefillCount = value));
        y += 28;

        this.method_37063(class_5676.<CpvpCrossbowConfig.DisplayMode>method_32606(mode ->
                class_2561.method_43471("option.cpvpcrossbow.display_mode." + mode.name().toLowerCase()))
            .method_32624(CpvpCrossbowConfig.DisplayMode.values())
            .method_32619(config.displayMode)
            .method_32617(centerX - 155, y, 310, 20, class_2561.method_43471("option.cpvpcrossbow.display_mode"), (btn, value) -> config.displayMode = value));
        y += 24;

        // Layout Mode
        CpvpCrossbowConfig.LayoutMode currentLayout = config.layoutMode != null ? config.layoutMode : CpvpCrossbowConfig.LayoutMode.STACKED;
        this.method_37063(class_5676.<CpvpCrossbowConfig.LayoutMode>method_32606(mode ->
                class_2561.method_43471("option.cpvpcrossbow.layout." + mode.name().toLowerCase()))
            .method_32624(CpvpCrossbowConfig.LayoutMode.values())
            .method_32619(currentLayout)
            .method_32617(centerX - 155, y, 310, 20, class_2561.method_43471("option.cpvpcrossbow.layout"), (btn, value) -> {
                config.layoutMode = value;
                this.method_41843();  // Rebuild to swap between the stack spacing row and the right offset rows
            }));
        y += 24;

        // Visibility Mode
        this.method_37063(class_5676.<CpvpCrossbowConfig.VisibilityMode>method_32606(mode ->
                class_2561.method_43471("option.cpvpcrossbow.visibility." + mode.name().toLowerCase()))
            .method_32624(CpvpCrossbowConfig.VisibilityMode.values())
            .method_32619(config.visibilityMode != null ? config.visibilityMode : CpvpCrossbowConfig.VisibilityMode.ALWAYS)
            .method_32617(centerX - 155, y, 310, 20, class_2561.method_43471("option.cpvpcrossbow.visibility"), (btn, value) -> config.visibilityMode = value));
        y += 28;

        y = this.addOffsetRow(centerX, y, class_2561.method_43471("option.cpvpcrossbow.left_x"), () -> config.leftXOffset, value -> config.leftXOffset = value);
        y = this.addOffsetRow(centerX, y, class_2561.method_43471("option.cpvpcrossbow.left_y"), () -> config.leftYOffset, value -> config.leftYOffset = value);

        // Stacked layout shows stack spacing, otherwise separate right arrow X and Y offsets
        if (currentLayout == CpvpCrossbowConfig.LayoutMode.STACKED) {
            // Spacing is clamped twice: clampOffset limits it to ±500 in the row, then this setter
            // limits it to 4 to 200. Pressing minus at 4 gives 3, which is stored back as 4.
            y = this.addOffsetRow(centerX, y, class_2561.method_43471("option.cpvpcrossbow.stack_spacing"), () -> config.stackSpacing, value -> config.stackSpacing = Math.max(4, Math.min(200, value)));
        } else {
            y = this.addOffsetRow(centerX, y, class_2561.method_43471("option.cpvpcrossbow.right_x"), () -> config.rightXOffset, value -> config.rightXOffset = value);
            y = this.addOffsetRow(centerX, y, class_2561.method_43471("option.cpvpcrossbow.right_y"), () -> config.rightYOffset, value -> config.rightYOffset = value);
        }

        y = this.addScaleRow(centerX, y, class_2561.method_43471("option.cpvpcrossbow.text_scale"), () -> config.textScale, value -> config.textScale = value);

        // Outline Mode
        this.method_37063(class_5676.<CpvpCrossbowConfig.OutlineMode>method_32606(mode ->
                class_2561.method_43471("option.cpvpcrossbow.outline." + mode.name().toLowerCase()))
            .method_32624(CpvpCrossbowConfig.OutlineMode.values())
            .method_32619(config.outlineMode != null ? config.outlineMode : CpvpCrossbowConfig.OutlineMode.NONE)
            .method_32617(centerX - 155, y, 310, 20, class_2561.method_43471("option.cpvpcrossbow.outline"), (btn, value) -> config.outlineMode = value));
        y += 24;

        // Only this handler saves. method_25419 alone returns to the parent without writing the
        // file, though edits already made stay in the shared object in memory. The button sits 28
        // above field_22790, 150 wide and centred.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), btn -> {
            CpvpCrossbowConfigManager.save();
            this.method_25419();
        }).method_46434(centerX - 75, this.field_22790 - 28, 150, 20).method_46431());
    }

    /**
     * Lays out one numeric row: minus spans centerX-155 to -135, the value label -131 to +131, and
     * plus +135 to +155, leaving 4-pixel gaps. Each click reads the current value, steps it by
     * one, clamps it to ±500 and writes it through the setter, so 500 plus one stays 500. Returns
     * the y for the next row.
     */
    private int addOffsetRow(int centerX, int y, class_2561 label, IntGetter getter, IntSetter setter) {
        this.method_37063(class_4185.method_46430(class_2561.method_43470("-"), btn -> {
            setter.set(clampOffset(getter.get() - 1));
            // The label text below is computed once from getter.get() when the row is built, so
            // the row must be built again to show the new value.
            this.method_41843();
        }).method_46434(centerX - 155, y, 20, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("+"), btn -> {
            setter.set(clampOffset(getter.get() + 1));
            this.method_41843();
        }).method_46434(centerX + 135, y, 20, 20).method_46431());

        // Its click handler is empty; it shows the label followed by the current value, such as ":
        // -6".
        class_4185 valueButton = class_4185.method_46430(class_2561.method_43470(label.getString() + ": " + getter.get()), btn -> {
        }).method_46434(centerX - 131, y, 262, 20).method_46431();
        valueButton.field_22763 = false;
        this.method_37063(valueButton);

        return y + 24;
    }

    private int addScaleRow(int centerX, int y, class_2561 label, FloatGetter getter, FloatSetter setter) {
        this.method_37063(class_4185.method_46430(class_2561.method_43470("-"), btn -> {
            // Steps by 0.1 and clamps to 0.5 to 3.0. Repeated float additions can drift slightly
            // off exact tenths, while the clamp still pins both ends.
            setter.set(clampScale(getter.get() - 0.1f));
            this.method_41843();
        }).method_46434(centerX - 155, y, 20, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("+"), btn -> {
            setter.set(clampScale(getter.get() + 0.1f));
            this.method_41843();
        }).method_46434(centerX + 135, y, 20, 20).method_46431());

        // Locale.ROOT keeps a dot as the decimal separator whatever the default locale is, and
        // %.1f shows 1.2 even if the stored float is slightly off.
        class_4185 valueButton = class_4185.method_46430(class_2561.method_43470(label.getString() + ": " + String.format(Locale.ROOT, "%.1f", getter.get())), btn -> {
        }).method_46434(centerX - 131, y, 262, 20).method_46431();
        valueButton.field_22763 = false;
        this.method_37063(valueButton);

        return y + 24;
    }

    /**
     * Does nothing at all when field_22787 is null.
     */
    @Override
    public void method_25419() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    /**
     * Same ±500 range that the manager's sanitize() applies to offsets on load.
     */
    private int clampOffset(int value) {
        return Math.max(MIN_OFFSET, Math.min(MAX_OFFSET, value));
    }

    /**
     * Matches the 0.5 to 3.0 range that sanitize() enforces on load.
     */
    private float clampScale(float value) {
        return Math.max(MIN_SCALE, Math.min(MAX_SCALE, value));
    }

    /**
     * These four interfaces let one row builder read and write any int or float field through
     * lambdas such as () -> config.leftXOffset.
     */
    @FunctionalInterface
    private interface IntGetter {
        int get();
    }

    @FunctionalInterface
    private interface IntSetter {
        void set(int value);
    }

    @FunctionalInterface
    private interface FloatGetter {
        float get();
    }

    @FunctionalInterface
    private interface FloatSetter {
        void set(float value);
    }
}
