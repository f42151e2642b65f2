package net.minecraft;

/** Stand-in for the game's PlayerEntity: the inventory, the hands, and the ammo a weapon would take. */
public class class_1657 {
    private final class_1661 inventory = new class_1661();
    private class_1799 offHand = class_1799.field_8037;

    public class_1799 method_6047() {
        return inventory.method_5438(inventory.field_7545);
    }

    public class_1799 method_6079() {
        return offHand;
    }

    /** Puts a stack into a hand (the game's setStackInHand); the main hand is the selected hotbar slot. */
    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5810) offHand = stack;
        else inventory.method_5447(inventory.field_7545, stack);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    /**
     * As the game does for a crossbow: an arrow or firework rocket held in the off hand, else in the
     * main hand, else the first arrow of any kind by slot index, else EMPTY.
     */
    public class_1799 method_18808(class_1799 weapon) {
        for (class_1799 held : new class_1799[] {offHand, method_6047()}) {
            if (isArrow(held) || held.method_31574(class_1802.field_8639)) return held;
        }
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (isArrow(inventory.method_5438(i))) return inventory.method_5438(i);
        }
        return class_1799.field_8037;
    }

    private static boolean isArrow(class_1799 stack) {
        return stack.method_31574(class_1802.field_8107) || stack.method_31574(class_1802.field_8236)
                || stack.method_31574(class_1802.field_8087);
    }
}
