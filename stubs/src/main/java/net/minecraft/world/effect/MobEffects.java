// Stand-in for Minecraft's MobEffects: the two effects the mod checks.
package net.minecraft.world.effect;

public final class MobEffects {
    private MobEffects() {
    }

    /** blindness */
    public static final MobEffect f_19610_ = new MobEffect();
    /** darkness */
    public static final MobEffect f_216964_ = new MobEffect();
}
