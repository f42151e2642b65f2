package net.minecraft;

/** Stand-in for the game's ComponentType: a key for one kind of item data component. */
public final class class_9331<T> {
    class_9331() {}
}
