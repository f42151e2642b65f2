package net.minecraft;

/** Stand-in for the game's StatusEffect: a translation key for its name. */
public final class class_1291 {
    private final String translationKey;

    class_1291(String translationKey) {
        this.translationKey = translationKey;
    }

    public class_2561 method_5560() {
        return class_2561.method_43471(translationKey);
    }
}
