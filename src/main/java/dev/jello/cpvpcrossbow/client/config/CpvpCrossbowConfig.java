/*
 * Plain mutable settings object whose field initializers are the defaults. A freshly built
 * instance is what the manager falls back to and copies toggles from. The screen and Gson read and
 * write these public fields directly.
 */
package dev.jello.cpvpcrossbow.client.config;

public final class CpvpCrossbowConfig {
    public boolean enabled = true;
    public boolean showLoadedArrowLeft = true;
    public boolean showRefillArrowRight = true;
    public boolean showLoadedLabel = false;
    public boolean showNextLabel = false;
    public boolean showLoadedCount = false;
    public boolean showRefillCount = true;
    public DisplayMode displayMode = DisplayMode.TYPE;
    public LayoutMode layoutMode = LayoutMode.STACKED;
    public VisibilityMode visibilityMode = VisibilityMode.HOLDING;
    public OutlineMode outlineMode = OutlineMode.NONE;
    /**
     * Offsets are kept within -500 to 500, both when a file is loaded and by the screen's plus and
     * minus buttons.
     */
    public int leftXOffset = -6;
    public int leftYOffset = 20;
    public int rightXOffset = 6;
    public int rightYOffset = 20;
    public int stackSpacing = 20; 
    public float textScale = 1.0f;

    public enum DisplayMode {
        TYPE,
        EFFECT,
        TEXT
    }

    public enum LayoutMode {
        SIDE_BY_SIDE,
        STACKED
    }

    
    public enum VisibilityMode {
        ALWAYS,
        HOTBAR,
        HOLDING
    }

    public enum OutlineMode {
        NONE,
        BLACK,
        WHITE
    }
}
