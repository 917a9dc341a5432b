// Stand-in for Minecraft's LivingEntity: health, attributes, effects, and damage through the damage event.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import host.Start;
import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class LivingEntity extends Entity {
    public final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    public final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;

    public LivingEntity(Level level, String name, Vec3 position) {
        super(level, name, position);
        health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.computeIfAbsent(attribute.value(), AttributeInstance::new);
    }

    @Override protected double scale() { return getAttribute(Attributes.SCALE).getValue(); }

    public float getMaxHealth() { return (float) getAttribute(Attributes.MAX_HEALTH).getValue(); }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = Math.max(0, Math.min(getMaxHealth(), health)); }

    @Override public boolean isAlive() { return health > 0; }

    @Override public boolean isPickable() { return true; }

    /** Gives or renews an effect; a new one is reported. */
    public boolean addEffect(MobEffectInstance effect) {
        // Any earlier instance is replaced here; the game keeps the stronger or longer one.
        if (effects.put(effect.effect, effect) == null) Start.say("effect " + effect + " given to " + name);
        return true;
    }

    /**
     * Posts the damage event; unless it is cancelled, health drops by its amount and the entity is
     * invulnerable for 20 ticks, during which further hits do nothing.
     */
    public boolean hurt(DamageSource source, float amount) {
        // Every hit in the 20 ticks is refused here; the game lets a harder one deal the
        // difference.
        if (invulnerableTime > 0 || !isAlive()) return false;
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled()) return false;
        setHealth(health - event.getAmount());
        invulnerableTime = 20;
        Start.say(name + " hurt " + event.getAmount() + " by " + source.type() + ", health " + health);
        return true;
    }

    /** One tick of the body: age, i-frames and effect time. */
    public void baseTick() {
        tickCount++;
        if (invulnerableTime > 0) invulnerableTime--;
        effects.values().removeIf(e -> --e.duration <= 0);
    }
}
