package net.minecraft;

/** Stand-in for the game's Items: the ones the mod and its start use. */
public final class class_1802 {
    public static final class_1792 field_8399 = new class_1792("crossbow");
    public static final class_1792 field_8107 = new class_1792("arrow");
    public static final class_1792 field_8236 = new class_1792("spectral_arrow");
    public static final class_1792 field_8087 = new class_1792("tipped_arrow");
    public static final class_1792 field_8639 = new class_1792("firework_rocket");

    private class_1802() {}
}
