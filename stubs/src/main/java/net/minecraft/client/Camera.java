// Stand-in for Minecraft's Camera: what it is in and whose eyes it is; the host and tests set both.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.material.FogType;

public class Camera {
    public FogType fluid = FogType.NONE;
    public Entity entity;

    /** getFluidInCamera */
    public FogType m_167685_() {
        return fluid;
    }

    /** getEntity */
    public Entity m_90592_() {
        return entity;
    }
}
