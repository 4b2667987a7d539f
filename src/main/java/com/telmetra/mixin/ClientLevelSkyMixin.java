package com.telmetra.mixin;

import com.telmetra.FogColor;
import com.telmetra.FogSettings;
import com.telmetra.client.ClientFogState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Recolors the sky when skyColorEnabled is set.
 *
 * The custom color replaces the biome sky color and is then darkened by time of day,
 * rain, thunder and lightning flashes the same way the vanilla sky is.
 */
@Mixin(ClientLevel.class)
public abstract class ClientLevelSkyMixin {

    @Shadow
    private int f_104557_; //skyFlash - lightning illumination

    /**
     * This injects at RETURN with cancellable so setReturnValue replaces the vanilla result. The
     * vanilla calculation still runs first.
     */
    @Inject(method = "getSkyColor", at = @At("RETURN"), cancellable = true)
    private void telmetra$applyCustomSkyColor(Vec3 pos, float partialTick, CallbackInfoReturnable<Vec3> cir) {
        FogSettings settings = ClientFogState.get();
        if (settings == null || !settings.skyColorEnabled()) {
            return; //no settings or custom sky color off: keep the vanilla sky
        }

        ClientLevel level = (ClientLevel) (Object) this;
        int rgb = settings.skyColor();

        //the same daylight modulation vanilla applies to the sky color
        float daylight = Mth.m_14036_(Mth.m_14089_(level.m_46942_(partialTick) * ((float) Math.PI * 2F)) * 2.0F + 0.5F, 0.0F, 1.0F);
        float r = FogColor.red(rgb) * daylight;
        float g = FogColor.green(rgb) * daylight;
        float b = FogColor.blue(rgb) * daylight;

        //rain/thunder move the sky toward overcast gray, like the vanilla sky
        float rain = level.m_46722_(partialTick);
        if (rain > 0.0F) {
            // Weights 0.3/0.59/0.11 give a luminance grey, scaled to 0.6 for rain. At rain = 1,
            // keep is 0.25, so the result is 75% grey.
            float grey = (r * 0.3F + g * 0.59F + b * 0.11F) * 0.6F;
            float keep = 1.0F - rain * 0.75F;
            r = r * keep + grey * (1.0F - keep);
            g = g * keep + grey * (1.0F - keep);
            b = b * keep + grey * (1.0F - keep);
        }

        float thunder = level.m_46661_(partialTick);
        if (thunder > 0.0F) {
            // Thunder runs after rain and blends toward a darker grey (0.2 scale), starting from
            // the already rain-mixed color.
            float grey = (r * 0.3F + g * 0.59F + b * 0.11F) * 0.2F;
            float keep = 1.0F - thunder * 0.75F;
            r = r * keep + grey * (1.0F - keep);
            g = g * keep + grey * (1.0F - keep);
            b = b * keep + grey * (1.0F - keep);
        }

        //the "hide lightning flashes" accessibility option suppresses skyFlash, as in vanilla
        int flash = Minecraft.m_91087_().f_91066_.m_231935_().m_231551_() ? 0 : this.f_104557_;
        if (flash > 0) {
            // The flash blend is capped at 1 × 0.45, so a flash moves the sky at most 45% toward
            // (0.8, 0.8, 1.0).
            float f = Math.min(flash - partialTick, 1.0F) * 0.45F;
            r = r * (1.0F - f) + 0.8F * f;
            g = g * (1.0F - f) + 0.8F * f;
            b = b * (1.0F - f) + 1.0F * f;
        }

        cir.setReturnValue(new Vec3(r, g, b));
    }
}
