package net.minecraft;

/** Stand-in for the game's MinecraftClient: the player, the open screen, the window and the font. */
public final class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_1657 field_1724;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    // The game's default 854x480 window at GUI scale 2.
    private final class_1041 window = new class_1041(427, 240);

    private class_310() {}

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Opens a screen at the window's scaled size; null closes the current one. */
    public void method_1507(class_437 screen) {
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
        field_1755 = screen;
    }
}
