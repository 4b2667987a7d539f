// Stand-in for Minecraft's client level: time and weather that the host and tests set, and a plain
// vanilla sky color for the mod's mixin to act on.
package net.minecraft.client.multiplayer;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class ClientLevel {
    /** 0..1, 0 = noon, 0.25 = sunset */
    public float timeOfDay;
    public float rain;
    public float thunder;
    /** skyFlashTime, ticks of lightning flash left */
    private int f_104557_;
    private final DimensionSpecialEffects effects = new DimensionSpecialEffects();

    /** The biome's sky color (#78A7FF) darkened by daylight. */
    public Vec3 getSkyColor(Vec3 pos, float partialTick) {
        float daylight = Mth.m_14036_(Mth.m_14089_(timeOfDay * ((float) Math.PI * 2F)) * 2.0F + 0.5F, 0.0F, 1.0F);
        return new Vec3(0x78 / 255.0 * daylight, 0xA7 / 255.0 * daylight, daylight);
    }

    /** getTimeOfDay */
    public float m_46942_(float partialTick) {
        return timeOfDay;
    }

    /** getRainLevel */
    public float m_46722_(float partialTick) {
        return rain;
    }

    /** getThunderLevel */
    public float m_46661_(float partialTick) {
        return thunder;
    }

    /** effects */
    public DimensionSpecialEffects m_104583_() {
        return effects;
    }
}
