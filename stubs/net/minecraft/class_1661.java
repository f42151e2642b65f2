package net.minecraft;

import java.util.Arrays;

/** Stand-in for the game's PlayerInventory: 36 slots, 0-8 the hotbar, and the selected hotbar slot. */
public final class class_1661 {
    private final class_1799[] main = new class_1799[36];
    public int field_7545;

    class_1661() {
        Arrays.fill(main, class_1799.field_8037);
    }

    public class_1799 method_5438(int slot) {
        return main[slot];
    }

    public int method_5439() {
        return main.length;
    }

    /** Puts a stack into a slot (the game's setStack). */
    public void method_5447(int slot, class_1799 stack) {
        main[slot] = stack;
    }
}
