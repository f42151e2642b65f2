package net.minecraft;

/** Stand-in for the game's DataComponentTypes: the two that the mod reads. */
public final class class_9334 {
    public static final class_9331<class_9278> field_49649 = new class_9331<>();
    public static final class_9331<class_1844> field_49651 = new class_9331<>();

    private class_9334() {}
}
