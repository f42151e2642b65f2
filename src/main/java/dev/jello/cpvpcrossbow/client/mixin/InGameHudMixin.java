/*
 * Injects a call into the HUD's render method, so that on each frame the HUD draws, the crossbow
 * renderer gets that frame's draw context and tick counter.
 */
package dev.jello.cpvpcrossbow.client.mixin;

import dev.jello.cpvpcrossbow.client.CrossbowHudRenderer;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the crossbow indicators after the rest of the HUD (InGameHud.render).
 */
@Mixin(class_329.class)
public class InGameHudMixin {
    /**
     * TAIL runs the call after the vanilla drawing, so the indicators land on top of it.
     */
    @Inject(method = "method_1753", at = @At("TAIL"))
    private void cpvpcrossbow$render(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        CrossbowHudRenderer.render(context, tickCounter);
    }
}
