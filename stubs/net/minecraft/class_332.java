package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Stand-in for the game's DrawContext. Nothing is rasterised: each draw call appends one line to
 * {@link #draws}: what (text, item, sprite or fill), the text, item id or sprite id, the screen
 * position through the matrix stack, and the colour as ARGB hex.
 */
public final class class_332 {
    public final List<String> draws = new ArrayList<>();
    private final class_4587 matrices = new class_4587();

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        draws.add("text \"" + text + "\" " + matrices.map(x, y) + " " + hex(color));
    }

    public void method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        method_51433(renderer, text.getString(), x, y, color, shadow);
    }

    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        method_51439(renderer, text, x, y, color, true);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        draws.add("fill " + matrices.map(x1, y1) + " " + matrices.map(x2, y2) + " " + hex(color));
    }

    public void method_52706(Function<class_2960, class_1921> layers, class_2960 sprite, int x, int y, int width, int height) {
        draws.add("sprite " + sprite + " " + matrices.map(x, y) + " " + matrices.map(x + width, y + height));
    }

    public void method_51427(class_1799 stack, int x, int y) {
        draws.add("item " + stack.method_7909() + " " + matrices.map(x, y));
    }

    private static String hex(int color) {
        return String.format("%08X", color);
    }
}
