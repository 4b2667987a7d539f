package com.telmetra.mixin;

import com.telmetra.FogMath;
import com.telmetra.FogSettings;
import com.telmetra.client.ClientFogState;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.material.FogType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Overrides the terrain fog distances in FogRenderer.setupFog.
 *
 * We inject at TAIL and re-apply fog only in FOG_TERRAIN mode with no other
 * active fog effect.
 */
@Mixin(value = FogRenderer.class, priority = 1500)
public abstract class FogRendererMixin {

    /**
     * TAIL runs after vanilla has set its fog start and end, so these values replace them.
     */
    @Inject(method = "setupFog", at = @At("TAIL"))
    private static void telmetra$applyCustomFog(Camera camera, FogRenderer.FogMode fogMode, float renderDistance, boolean thickFog, float partialTick, CallbackInfo ci) {
        // setupFog is called for both sky and terrain, but only terrain distances are changed.
        if (fogMode != FogRenderer.FogMode.FOG_TERRAIN) {
            return; //sky fog stays vanilla
        }

        //reset each call: only set again when the custom fog is applied below
        ClientFogState.setAppliedRenderDistance(Float.NaN);

        FogSettings settings = ClientFogState.get();
        if (settings == null) {
            return; //no settings received: keep vanilla fog
        }
        // Any fluid or powder-snow fog leaves the vanilla distances in place and the recorded
        // distance stays NaN.
        if (camera.m_167685_() != FogType.NONE) {
            return; //never fight the water/lava/powder-snow visibility
        }
        if (thickFog) {
            return; //thick fog keeps its vanilla fog
        }
        Entity entity = camera.m_90592_();
        if (entity instanceof LivingEntity living
                && (living.m_21023_(MobEffects.f_19610_) || living.m_21023_(MobEffects.f_216964_))) {
            return; //blindness and darkness keep their fog
        }

        FogMath.FogRange range = FogMath.compute(renderDistance, settings);

        RenderSystem.setShaderFogStart(range.start());
        RenderSystem.setShaderFogEnd(range.end());
        // The recorded renderDistance, in blocks, tells FogColorMixin and the Distant Horizons fog
        // handler that custom terrain fog is active this frame.
        ClientFogState.setAppliedRenderDistance(renderDistance);
    }

    /**
     * Removes the sunrise/sunset tint from the fog color while fog settings are active.
     */
    @Redirect(method = "setupColor", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/DimensionSpecialEffects;getSunriseColor(FF)[F"))
    private static float[] telmetra$removeSunsetFogTint(DimensionSpecialEffects effects, float timeOfDay, float partialTick) {
        // Returning null skips the sunrise tint step in setupColor. Without settings, the vanilla
        // call runs unchanged.
        if (ClientFogState.get() != null) {
            return null;
        }
        return effects.m_7518_(timeOfDay, partialTick);
    }
}
