package net.minecraft;

/** Stand-in for the game's TextRenderer: every character is the same width. */
public final class class_327 {
    private static final int CHAR_WIDTH = 6;

    class_327() {}

    public int method_27525(class_2561 text) {
        return text.getString().length() * CHAR_WIDTH;
    }
}
