package net.minecraft;

/** Stand-in for the game's RenderLayer: only handed to DrawContext, which records sprites without one. */
public final class class_1921 {
    private class_1921() {}

    public static class_1921 method_62277(class_2960 texture) {
        return new class_1921();
    }
}
