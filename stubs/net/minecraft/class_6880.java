package net.minecraft;

import java.util.Optional;

/** Stand-in for the game's RegistryEntry: a registered value and its key. */
public final class class_6880<T> {
    private final class_5321<T> key;
    private final T value;

    class_6880(class_5321<T> key, T value) {
        this.key = key;
        this.value = value;
    }

    public T comp_349() {
        return value;
    }

    public Optional<class_5321<T>> method_40230() {
        return Optional.of(key);
    }
}
