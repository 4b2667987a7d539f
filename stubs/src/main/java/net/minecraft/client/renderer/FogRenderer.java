// Stand-in for Minecraft's FogRenderer: a plain vanilla fog color and fog distances, set through
// RenderSystem, for the mod's mixins to act on.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;

public class FogRenderer {
    private static float f_109010_;
    private static float f_109011_;
    private static float f_109012_;

    public enum FogMode {
        FOG_SKY, FOG_TERRAIN
    }

    /** A pale blue shaded by daylight, tinted at sunrise and sunset. */
    public static void setupColor(Camera camera, float partialTick, ClientLevel level, int renderDistanceChunks,
            float bossColorModifier) {
        float timeOfDay = level.m_46942_(partialTick);
        float daylight = Mth.m_14036_(Mth.m_14089_(timeOfDay * ((float) Math.PI * 2F)) * 2.0F + 0.5F, 0.0F, 1.0F);
        Vec3 color = level.m_104583_().m_5927_(new Vec3(0.75, 0.85, 1.0), daylight);
        f_109010_ = (float) color.f_82479_;
        f_109011_ = (float) color.f_82480_;
        f_109012_ = (float) color.f_82481_;
        float[] sunrise = level.m_104583_().getSunriseColor(timeOfDay, partialTick);
        if (sunrise != null) {
            f_109010_ += (sunrise[0] - f_109010_) * sunrise[3];
            f_109011_ += (sunrise[1] - f_109011_) * sunrise[3];
            f_109012_ += (sunrise[2] - f_109012_) * sunrise[3];
        }
        RenderSystem.clearColor(f_109010_, f_109011_, f_109012_, 0.0F);
    }

    /** Close fog in a fluid or thick fog; otherwise the sky fogs from the camera and terrain near the edge. */
    public static void setupFog(Camera camera, FogMode fogMode, float renderDistance, boolean thickFog,
            float partialTick) {
        float start;
        float end = renderDistance;
        if (camera.m_167685_() != FogType.NONE) {
            start = -8.0F;
            end = 16.0F;
        } else if (thickFog) {
            start = renderDistance * 0.05F;
            end = Math.min(renderDistance, 192.0F) * 0.5F;
        } else if (fogMode == FogMode.FOG_SKY) {
            start = 0.0F;
        } else {
            start = renderDistance - Mth.m_14036_(renderDistance / 10.0F, 4.0F, 64.0F);
        }
        RenderSystem.setShaderFogStart(start);
        RenderSystem.setShaderFogEnd(end);
    }
}
