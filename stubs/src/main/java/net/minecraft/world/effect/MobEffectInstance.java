// Stand-in for Minecraft's MobEffectInstance: an effect, its ticks left and its amplifier.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    public final MobEffect effect;
    public int duration;
    public final int amplifier;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this.effect = effect.value();
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /**
     * Ambient and visible are dropped here; the game keeps both.
     */
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier);
    }

    @Override public String toString() { return effect + " " + amplifier + " for " + duration; }
}
