package net.minecraft;

/** Stand-in for the game's StatusEffectInstance: the effect it applies, compared by value. */
public record class_1293(class_6880<class_1291> effect) {
    public class_6880<class_1291> method_5579() {
        return effect;
    }
}
