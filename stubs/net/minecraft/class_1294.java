package net.minecraft;

/** Stand-in for the game's StatusEffects: registry entries, with keys, of the effects the start uses. */
public final class class_1294 {
    public static final class_6880<class_1291> field_5899 = register("poison");

    private class_1294() {}

    private static class_6880<class_1291> register(String path) {
        return new class_6880<>(new class_5321<>(class_2960.method_60655("minecraft", path)),
                new class_1291("effect.minecraft." + path));
    }
}
