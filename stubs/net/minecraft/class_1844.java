package net.minecraft;

import java.util.List;

/** Stand-in for the game's PotionContentsComponent: its effect instances, compared by value. */
public record class_1844(List<class_1293> effects) {
    public Iterable<class_1293> method_57397() {
        return effects;
    }
}
