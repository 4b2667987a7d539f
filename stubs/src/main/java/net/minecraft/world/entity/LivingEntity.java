// Stand-in for Minecraft's LivingEntity: an entity with the mob effects it has.
package net.minecraft.world.entity;

import net.minecraft.world.effect.MobEffect;

import java.util.HashSet;
import java.util.Set;

public class LivingEntity extends Entity {
    public final Set<MobEffect> effects = new HashSet<>();

    /** hasEffect */
    public boolean m_21023_(MobEffect effect) {
        return effects.contains(effect);
    }
}
