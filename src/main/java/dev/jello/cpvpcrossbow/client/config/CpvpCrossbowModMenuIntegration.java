/*
 * Gives Mod Menu a factory that opens the settings screen, passing the current screen in as its
 * parent.
 */
package dev.jello.cpvpcrossbow.client.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class CpvpCrossbowModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return CpvpCrossbowConfigScreen::new;
    }
}
