// Stand-in for Minecraft's MobEffects: the effects the mod gives.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = of("slowness");
    public static final Holder<MobEffect> HUNGER = of("hunger");
    public static final Holder<MobEffect> DIG_SPEED = of("haste");
    public static final Holder<MobEffect> JUMP = of("jump_boost");
    public static final Holder<MobEffect> GLOWING = of("glowing");
    public static final Holder<MobEffect> REGENERATION = of("regeneration");
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = of("resistance");
    public static final Holder<MobEffect> SLOW_FALLING = of("slow_falling");

    /**
     * Direct holders of bare names here; the game's are registered references.
     */
    private static Holder<MobEffect> of(String name) { return Holder.direct(new MobEffect(name)); }
}
