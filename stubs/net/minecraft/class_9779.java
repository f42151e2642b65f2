package net.minecraft;

/** Stand-in for the game's RenderTickCounter: only passed on to the HUD. */
public final class class_9779 {
}
