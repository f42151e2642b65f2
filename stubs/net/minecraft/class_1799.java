package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's ItemStack: an item, a count and its data components. */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private final int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_31574(class_1792 item) {
        return !method_7960() && this.item == item;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<T> type) {
        return (T) components.get(type);
    }

    /** Sets a data component (the game's set). */
    public <T> void method_57379(class_9331<T> type, T value) {
        components.put(type, value);
    }

    public int method_7947() {
        return count;
    }

    /**
     * Returns null for EMPTY in this stub, unlike the game, which returns air.
     */
    public class_1792 method_7909() {
        return item;
    }

    /**
     * Ignores any custom name here, unlike the game, which shows it first.
     */
    public class_2561 method_7964() {
        return class_2561.method_43471("item." + item.id.method_12836() + "." + item.id.method_12832());
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public static boolean method_7973(class_1799 a, class_1799 b) {
        return a == b || (a.item == b.item && a.count == b.count && a.components.equals(b.components));
    }
}
