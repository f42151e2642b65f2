package net.minecraft;

import java.util.List;

/** Stand-in for the game's ChargedProjectilesComponent: the projectiles a crossbow is loaded with. */
public final class class_9278 {
    private final List<class_1799> projectiles;

    public class_9278(List<class_1799> projectiles) {
        this.projectiles = List.copyOf(projectiles);
    }

    public boolean method_57442() {
        return projectiles.isEmpty();
    }

    public List<class_1799> method_57437() {
        return projectiles.stream().map(class_1799::method_7972).toList();
    }
}
