package net.minecraft;

/** Stand-in for the game's Item: its id, which also gives its translation key. */
public final class class_1792 {
    final class_2960 id;

    class_1792(String path) {
        this.id = class_2960.method_60655("minecraft", path);
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
