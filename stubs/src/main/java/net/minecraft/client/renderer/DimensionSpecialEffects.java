// Stand-in for Minecraft's overworld DimensionSpecialEffects: the sunrise tint and the fog's daylight shading.
package net.minecraft.client.renderer;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class DimensionSpecialEffects {
    /** The name FogRenderer.setupColor calls, which the mod redirects. */
    public float[] getSunriseColor(float timeOfDay, float partialTick) {
        return m_7518_(timeOfDay, partialTick);
    }

    /** getSunriseColor: an orange RGBA tint, strongest at sunrise and sunset, null the rest of the day. */
    public float[] m_7518_(float timeOfDay, float partialTick) {
        float sun = Mth.m_14089_(timeOfDay * ((float) Math.PI * 2F));
        if (Math.abs(sun) > 0.4F) {
            return null;
        }
        return new float[] {1.0F, 0.6F, 0.2F, 1.0F - Math.abs(sun) / 0.4F};
    }

    /** getBrightnessDependentFogColor: darker at night, blue kept a little more. */
    public Vec3 m_5927_(Vec3 color, float brightness) {
        return new Vec3(color.f_82479_ * (brightness * 0.94F + 0.06F), color.f_82480_ * (brightness * 0.94F + 0.06F),
                color.f_82481_ * (brightness * 0.91F + 0.09F));
    }
}
