package com.telmetra.mixin;

import com.telmetra.FogColor;
import com.telmetra.FogSettings;
import com.telmetra.client.ClientFogState;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the fog color when customColorEnabled is set.
 *
 * Injects at the end of FogRenderer.setupColor, after vanilla has determined the fog color,
 * and darkens the custom color by daylight, rain and thunder.
 */
@Mixin(value = FogRenderer.class, priority = 900)
public abstract class FogColorMixin {

    @Shadow private static float f_109010_; //fog color R
    @Shadow private static float f_109011_; //fog color G
    @Shadow private static float f_109012_; //fog color B

    /**
     * TAIL runs after vanilla has written the fog color and clear color, so the writes below win.
     */
    @Inject(method = "setupColor", at = @At("TAIL"))
    private static void telmetra$applyCustomColor(Camera camera, float partialTick, ClientLevel level,
                                                   int renderDistanceChunks, float bossColorModifier, CallbackInfo ci) {
        FogSettings settings = ClientFogState.get();
        if (settings == null || !settings.customColorEnabled()) {
            return; //no settings or custom color off: keep the vanilla fog color
        }

        // The check uses the value left by the last terrain setupFog call, so the color changes
        // only while the custom distances are in use.
        if (Float.isNaN(ClientFogState.getAppliedRenderDistance())) {
            return; //the custom terrain fog is not applied
        }

        int rgb = settings.customColor();
        Vec3 color = new Vec3(FogColor.red(rgb), FogColor.green(rgb), FogColor.blue(rgb));

        float daylight = Mth.m_14036_(Mth.m_14089_(level.m_46942_(partialTick) * ((float) Math.PI * 2F)) * 2.0F + 0.5F, 0.0F, 1.0F);
        color = level.m_104583_().m_5927_(color, daylight);
        float r = (float) color.f_82479_;
        float g = (float) color.f_82480_;
        float b = (float) color.f_82481_;

        float rain = level.m_46722_(partialTick);
        if (rain > 0.0F) {
            // At full rain, red and green are halved while blue keeps 60%.
            float rg = 1.0F - rain * 0.5F;
            r *= rg;
            g *= rg;
            b *= 1.0F - rain * 0.4F;
        }

        float thunder = level.m_46661_(partialTick);
        if (thunder > 0.0F) {
            // At full thunder, all channels are halved on top of any rain darkening.
            float t = 1.0F - thunder * 0.5F;
            r *= t;
            g *= t;
            b *= t;
        }

        // The shadowed fields must be written as well as the clear color, or the fog and the
        // cleared background would disagree.
        f_109010_ = r;
        f_109011_ = g;
        f_109012_ = b;
        RenderSystem.clearColor(r, g, b, 0.0F);
    }
}
