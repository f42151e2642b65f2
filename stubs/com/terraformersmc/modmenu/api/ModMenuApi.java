package com.terraformersmc.modmenu.api;

/** Stand-in for Mod Menu's entrypoint type: gives the factory of a mod's settings screen. */
public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
