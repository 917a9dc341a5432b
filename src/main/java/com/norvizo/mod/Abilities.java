/*
 * Drives a rubber-fruit power set for players: gear transformations, an Armament Haki toggle, five
 * attack or movement moves, and a per-tick update. Gear, haki, stamina and cooldowns are all read
 * from and written to LuffyState, and this class only computes from them. Any change to gear or
 * haki goes through applyGearAttributes, which removes every modifier it owns and rebuilds the
 * set, then through LuffyState.sync. Each move first passes spend, which checks the fruit, the
 * cooldown and the stamina. It then scales its damage by gear tier and haki, and broadcasts
 * particles and sounds from the server level only.
 */
package com.norvizo.mod;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * All gear transformations and move effects. Damage, cooldowns and effects are
 * applied here; particles/sounds are broadcast from the server level.
 *
 * Balance model:
 *  - Each move has a cooldown (ticks) and a stamina cost.
 *  - Damage & knockback scale with gear tier and active Armament Haki.
 *  - Active gears drain stamina; stronger gears drain more.
 */
public class Abilities {

    // ===================== Gear (transformation) =====================

    /** Activate a gear. Selecting the already active gear returns to gear 0. */
    public static void setGear(Player player, int gear) {
        // Players without the fruit are ignored entirely, so no state, attribute or effect changes
        // for them.
        if (!LuffyState.hasFruit(player)) return;
        // toggling the same gear turns it off
        if (LuffyState.getGear(player) == gear) gear = 0;
        // a gear needs at least 15 stamina to start
        if (gear != 0 && LuffyState.getStamina(player) < 15) {
            // The stamina check runs after the toggle, so switching back to gear 0 is always
            // allowed, even at zero stamina. The message is sent with the overlay flag, which
            // shows it above the hotbar rather than in chat.
            player.displayClientMessage(Component.literal("Not enough stamina!").withStyle(ChatFormatting.RED), true);
            return;
        }
        // The new gear must be stored before applyGearAttributes runs, because that method reads
        // the gear back from LuffyState rather than taking it as a parameter.
        LuffyState.setGear(player, gear);
        // Attributes are rebuilt before the effects play and before sync, so the client receives
        // the finished state.
        applyGearAttributes(player);
        transformationEffects(player, gear);
        LuffyState.sync(player);
    }

    /** Recompute all gear modifiers based on current gear + haki state. */
    public static void applyGearAttributes(Player player) {
        // A gear of -1 marks a player without the fruit, which makes the method below strip every
        // modifier and add nothing. Gear 0, gear 1 and any value outside 2–5 fall through the
        // switch and get only the base boosts.
        int gear = LuffyState.hasFruit(player) ? LuffyState.getGear(player) : -1;
        boolean hasHaki = LuffyState.hasFruit(player) && LuffyState.isHaki(player);

        // We always rebuild the full set so switching gears is clean.
        clear(player, Attributes.MOVEMENT_SPEED, "speed");
        // Every key that add can write must be cleared here, or a modifier from the previous gear
        // would survive. The clear list and the add calls share one set of keys.
        clear(player, Attributes.ATTACK_DAMAGE, "damage");
        clear(player, Attributes.ATTACK_KNOCKBACK, "knockback");
        clear(player, Attributes.ATTACK_SPEED, "atkspeed");
        clear(player, Attributes.JUMP_STRENGTH, "jump");
        clear(player, Attributes.SCALE, "scale");
        clear(player, Attributes.ENTITY_INTERACTION_RANGE, "reach");
        clear(player, Attributes.BLOCK_INTERACTION_RANGE, "breach");
        clear(player, Attributes.SAFE_FALL_DISTANCE, "fall");
        clear(player, Attributes.STEP_HEIGHT, "step");
        clear(player, Attributes.ARMOR, "armor");
        clear(player, Attributes.ARMOR_TOUGHNESS, "tough");
        clear(player, Attributes.MAX_HEALTH, "health");

        // This early return is reached only by fruitless players, who keep no modifiers at all.
        if (gear < 0) return;

        // ---- base boosts for every fruit user ----
        add(player, Attributes.SAFE_FALL_DISTANCE, "fall", 60, AttributeModifier.Operation.ADD_VALUE);
        add(player, Attributes.ENTITY_INTERACTION_RANGE, "reach", 3.0, AttributeModifier.Operation.ADD_VALUE);
        add(player, Attributes.BLOCK_INTERACTION_RANGE, "breach", 2.0, AttributeModifier.Operation.ADD_VALUE);
        add(player, Attributes.ATTACK_KNOCKBACK, "knockback", 1.0, AttributeModifier.Operation.ADD_VALUE);

        // ---- gear tiers (each emphasises a different stat) ----
        switch (gear) {
            case 2 -> { // Speed: fast attacks, mobility
                // ADD_MULTIPLIED_TOTAL multiplies the final value by (1 + amount), so 0.9 nearly
                // doubles walking speed (×1.9) and 1.5 gives attack speed ×2.5.
                add(player, Attributes.MOVEMENT_SPEED, "speed", 0.9, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
                add(player, Attributes.ATTACK_SPEED, "atkspeed", 1.5, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
                add(player, Attributes.ATTACK_DAMAGE, "damage", 6.0, AttributeModifier.Operation.ADD_VALUE);
                add(player, Attributes.JUMP_STRENGTH, "jump", 0.35, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
                add(player, Attributes.STEP_HEIGHT, "step", 0.5, AttributeModifier.Operation.ADD_VALUE);
            }
            case 3 -> { // Giant: huge size, big damage, slow, big knockback
                add(player, Attributes.SCALE, "scale", 1.6, AttributeModifier.Operation.ADD_VALUE);
                add(player, Attributes.ATTACK_DAMAGE, "damage", 16.0, AttributeModifier.Operation.ADD_VALUE);
                add(player, Attributes.ATTACK_KNOCKBACK, "knockback", 5.0, AttributeModifier.Operation.ADD_VALUE);
                add(player, Attributes.ENTITY_INTERACTION_RANGE, "reach", 5.0, AttributeModifier.Operation.ADD_VALUE);
                // A negative total multiplier slows the player: -0.15 gives ×0.85 movement speed
                // while giant.
                add(player, Attributes.MOVEMENT_SPEED, "speed", -0.15, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
                add(player, Attributes.MAX_HEALTH, "health", 10.0, AttributeModifier.Operation.ADD_VALUE); // tanky
                add(player, Attributes.STEP_HEIGHT, "step", 1.5, AttributeModifier.Operation.ADD_VALUE);
            }
            case 4 -> { // Boundman: heavy hits, high jump, armor
                add(player, Attributes.SCALE, "scale", 0.5, AttributeModifier.Operation.ADD_VALUE);
                add(player, Attributes.ATTACK_DAMAGE, "damage", 14.0, AttributeModifier.Operation.ADD_VALUE);
                add(player, Attributes.ATTACK_KNOCKBACK, "knockback", 8.0, AttributeModifier.Operation.ADD_VALUE);
                add(player, Attributes.MOVEMENT_SPEED, "speed", 0.6, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
                add(player, Attributes.JUMP_STRENGTH, "jump", 1.2, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
                add(player, Attributes.ARMOR, "armor", 10.0, AttributeModifier.Operation.ADD_VALUE);
                add(player, Attributes.ARMOR_TOUGHNESS, "tough", 6.0, AttributeModifier.Operation.ADD_VALUE);
                add(player, Attributes.STEP_HEIGHT, "step", 1.0, AttributeModifier.Operation.ADD_VALUE);
            }
            case 5 -> { // Nika: strongest in every stat
                add(player, Attributes.SCALE, "scale", 0.8, AttributeModifier.Operation.ADD_VALUE);
                add(player, Attributes.ATTACK_DAMAGE, "damage", 28.0, AttributeModifier.Operation.ADD_VALUE);
                add(player, Attributes.ATTACK_KNOCKBACK, "knockback", 10.0, AttributeModifier.Operation.ADD_VALUE);
                add(player, Attributes.ATTACK_SPEED, "atkspeed", 2.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
                add(player, Attributes.MOVEMENT_SPEED, "speed", 1.1, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
                add(player, Attributes.JUMP_STRENGTH, "jump", 1.6, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
                add(player, Attributes.ENTITY_INTERACTION_RANGE, "reach", 9.0, AttributeModifier.Operation.ADD_VALUE);
                add(player, Attributes.ARMOR, "armor", 16.0, AttributeModifier.Operation.ADD_VALUE);
                add(player, Attributes.ARMOR_TOUGHNESS, "tough", 10.0, AttributeModifier.Operation.ADD_VALUE);
                add(player, Attributes.MAX_HEALTH, "health", 20.0, AttributeModifier.Operation.ADD_VALUE);
                add(player, Attributes.STEP_HEIGHT, "step", 2.0, AttributeModifier.Operation.ADD_VALUE);
            }
        }

        // ---- Armament Haki layers extra raw power ----
        if (hasHaki) {
            // Haki damage merges with the gear's damage modifier through add. Gear 4 with haki
            // ends at 14 + 8 = 22 extra attack damage, and gear 0 with haki gets 8.
            add(player, Attributes.ATTACK_DAMAGE, "damage", 8.0, AttributeModifier.Operation.ADD_VALUE);
            add(player, Attributes.ARMOR, "armor", 8.0, AttributeModifier.Operation.ADD_VALUE);
            add(player, Attributes.ARMOR_TOUGHNESS, "tough", 4.0, AttributeModifier.Operation.ADD_VALUE);
        }

        // removing health modifiers can leave current HP above max; clamp it
        if (player.getHealth() > player.getMaxHealth()) player.setHealth(player.getMaxHealth());
    }

    /**
     * Writes one modifier per key, identified by LuffyMod.id(key), and sums it with any existing
     * modifier of the same operation. An existing modifier with a different operation is dropped
     * and replaced, not summed. Modifiers are transient, so they are not saved with the player and
     * must be rebuilt, which applyGearAttributes does. A player lacking the attribute is skipped
     * silently.
     */
    private static void add(Player p, Holder<Attribute> attr, String key, double amount, AttributeModifier.Operation op) {
        AttributeInstance inst = p.getAttribute(attr);
        if (inst == null) return;
        ResourceLocation id = LuffyMod.id(key);
        // Combine with any existing modifier so haki's additions stack on top of the gear's.
        AttributeModifier existing = inst.getModifier(id);
        // The existing amount is read before removal. Removing first and then re-adding is needed
        // because one id can hold only one modifier on an attribute instance.
        double total = amount + (existing != null && existing.operation() == op ? existing.amount() : 0.0);
        inst.removeModifier(id);
        inst.addTransientModifier(new AttributeModifier(id, total, op));
    }

    /**
     * Removes only the modifier under this class's id for the key, so modifiers from other sources
     * on the same attribute are untouched.
     */
    private static void clear(Player p, Holder<Attribute> attr, String key) {
        AttributeInstance inst = p.getAttribute(attr);
        if (inst != null) inst.removeModifier(LuffyMod.id(key));
    }

    /**
     * Purely cosmetic and server-only: a client-side call returns at once, and the server
     * broadcasts to nearby clients. Gear 1 and unknown gears play nothing. Passing null as the
     * sound's player means every nearby client hears it, including the transforming player.
     */
    private static void transformationEffects(Player player, int gear) {
        if (!(player.level() instanceof ServerLevel server)) return;
        Vec3 pos = player.position();
        switch (gear) {
            case 0 -> { // cool down steam
                server.playSound(null, player.blockPosition(), SoundEvents.PLAYER_BREATH, SoundSource.PLAYERS, 1f, 1f);
                burst(server, ParticleTypes.CLOUD, pos, 30, 0.6);
            }
            case 2 -> {
                server.playSound(null, player.blockPosition(), SoundEvents.BLAZE_SHOOT, SoundSource.PLAYERS, 1f, 1.6f);
                burst(server, ParticleTypes.LARGE_SMOKE, pos, 80, 0.8);
                burst(server, ParticleTypes.FLAME, pos, 25, 0.4);
                say(player, "Gear Second!", ChatFormatting.RED);
            }
            case 3 -> {
                server.playSound(null, player.blockPosition(), SoundEvents.RAVAGER_ROAR, SoundSource.PLAYERS, 1.2f, 0.6f);
                burst(server, ParticleTypes.CLOUD, pos, 120, 1.4);
                say(player, "Gear Third!", ChatFormatting.GOLD);
            }
            case 4 -> {
                server.playSound(null, player.blockPosition(), SoundEvents.SLIME_SQUISH, SoundSource.PLAYERS, 1.4f, 0.6f);
                server.playSound(null, player.blockPosition(), SoundEvents.BLAZE_SHOOT, SoundSource.PLAYERS, 1f, 0.5f);
                burst(server, ParticleTypes.LARGE_SMOKE, pos, 120, 1.2);
                burst(server, ParticleTypes.SOUL_FIRE_FLAME, pos, 40, 0.8);
                say(player, "Gear Fourth: Bounce Man!", ChatFormatting.LIGHT_PURPLE);
            }
            case 5 -> {
                server.playSound(null, player.blockPosition(), ModSounds.AWAKENING.get(), SoundSource.PLAYERS, 2.0f, 1.0f);
                server.playSound(null, player.blockPosition(), ModSounds.DRUMS.get(), SoundSource.PLAYERS, 2.0f, 1.0f);
                server.playSound(null, player.blockPosition(), SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.PLAYERS, 1.5f, 1.2f);
                burst(server, ParticleTypes.END_ROD, pos, 250, 2.0);
                burst(server, ParticleTypes.FIREWORK, pos, 150, 1.5);
                // FLASH uses a tiny count and spread, so the flash stays centred on the player.
                burst(server, ParticleTypes.FLASH, pos, 5, 0.1);
                say(player, "Gear Fifth - The Sun God Nika awakens!", ChatFormatting.YELLOW);
            }
        }
    }

    /**
     * Overlay flag true: the text goes to the action bar, so repeated calls replace each other
     * instead of filling chat.
     */
    private static void say(Player p, String s, ChatFormatting c) {
        p.displayClientMessage(Component.literal(s).withStyle(c), true);
    }

    /**
     * Centres the particles one block above the given position, at roughly chest height for a
     * standing player. One spread value is used on all three axes, with a fixed particle speed of
     * 0.15.
     */
    public static void burst(ServerLevel level, ParticleOptions type, Vec3 pos, int count, double spread) {
        level.sendParticles(type, pos.x, pos.y + 1.0, pos.z, count, spread, spread, spread, 0.15);
    }

    // ===================== Armament Haki toggle =====================

    public static void toggleHaki(Player player) {
        // Fruitless players cannot toggle haki. Otherwise the flip, the attribute rebuild and the
        // sync happen in that order, so sync carries the new modifiers.
        if (!LuffyState.hasFruit(player)) return;
        boolean now = !LuffyState.isHaki(player);
        LuffyState.setHaki(player, now);
        applyGearAttributes(player);
        LuffyState.sync(player);
        if (player.level() instanceof ServerLevel server) {
            server.playSound(null, player.blockPosition(),
                now ? SoundEvents.ANVIL_LAND : SoundEvents.ITEM_BREAK,
                SoundSource.PLAYERS, 0.8f, now ? 1.6f : 1.0f);
            // Activation gets a heavier burst, 60 ink particles, than deactivation, which gets 10.
            burst(server, ParticleTypes.SQUID_INK, player.position(), now ? 60 : 10, 0.7);
        }
        say(player, now ? "Armament Haki: ON" : "Armament Haki: OFF", now ? ChatFormatting.DARK_GRAY : ChatFormatting.GRAY);
    }

    // ===================== Helpers for moves =====================

    /** Damage scale for the current gear level. */
    private static float gearMultiplier(Player p) {
        // Tier factor applied on top of each move's own gear term. Gear 0, gear 1 and unknown
        // values use 1.0, so gear only scales damage from tier 2 upward.
        return switch (LuffyState.getGear(p)) {
            case 2 -> 1.6f;
            case 3 -> 2.4f;
            case 4 -> 3.0f;
            case 5 -> 4.5f;
            default -> 1.0f;
        };
    }

    /** Returns true and spends resources if the move is allowed; false otherwise. */
    private static boolean spend(Player p, String moveKey, int baseCooldown, float baseStamina) {
        // Order matters: a cooling move fails silently with no message, while a stamina shortfall
        // tells the player. Nothing is spent on either failure.
        if (!LuffyState.hasFruit(p)) return false;
        if (LuffyState.getCooldown(p, moveKey) > 0) return false;
        if (LuffyState.getStamina(p) < baseStamina) {
            say(p, "Out of stamina!", ChatFormatting.RED);
            return false;
        }
        // The cooldown is counted in ticks, because tick() lowers each move's cooldown by one per
        // call. Pistol's 10 therefore means ten updates before it can fire again.
        LuffyState.setCooldown(p, moveKey, baseCooldown);
        // Stamina is subtracted as a float, so fractional costs and the per-tick drain share one
        // pool.
        LuffyState.setStamina(p, LuffyState.getStamina(p) - baseStamina);
        return true;
    }

    // ===================== Moves =====================

    /** Gomu Gomu no Pistol: long stretched punch at the aimed target; knocks it back. */
    public static void pistol(Player player) {
        // Costs 3 stamina with a 10-tick cooldown. Reach grows by 4 blocks per gear: gear 0 gives
        // 22 blocks and gear 5 gives 42.
        if (!spend(player, "pistol", 10, 3)) return;
        double range = 22 + LuffyState.getGear(player) * 4;
        HitResult hit = trace(player, range);
        Vec3 origin = player.getEyePosition();
        // For an entity hit, trace returns an EntityHitResult built from the entity alone, so this
        // point is the target's feet position rather than where the ray touched its box.
        Vec3 end = hit.getLocation();

        stretchTrail(player, origin, end);

        if (hit instanceof EntityHitResult ehr && ehr.getEntity() instanceof LivingEntity target) {
            // Worked example: gear 5 gives (6 + 15) × 4.5 = 94.5, and with haki ×1.6 = 151.2. Gear
            // 0 without haki deals 6.
            float damage = (6.0f + LuffyState.getGear(player) * 3.0f) * gearMultiplier(player);
            if (LuffyState.isHaki(player)) damage *= 1.6f;
            target.hurt(player.damageSources().playerAttack(player), damage);
            // The horizontal push follows the punch line, 1.4 + 0.35 per gear (3.15 at gear 5).
            // The vertical component is replaced by a fixed 0.45 hop.
            Vec3 kb = end.subtract(origin).normalize().scale(1.4 + LuffyState.getGear(player) * 0.35);
            target.setDeltaMovement(kb.x, 0.45, kb.z);
            // Setting hurtMarked makes the server send the new velocity to clients, so the
            // knockback is actually seen.
            target.hurtMarked = true;
            sound(player, SoundEvents.PLAYER_ATTACK_STRONG, 1f, 1.2f);
            say(player, "Gomu Gomu no Pistol!", ChatFormatting.RED);
        } else {
            // Also reached when the ray stops on a pickable entity that is not a LivingEntity.
            // Such a hit costs the stamina and cooldown but deals no damage.
            sound(player, SoundEvents.PLAYER_ATTACK_SWEEP, 1f, 1.3f);
        }
    }

    /** Gomu Gomu no Gatling: hits everything in front in a wide cone multiple times. */
    public static void gatling(Player player) {
        // Gatling costs 12 stamina with a 40-tick cooldown. The search region is a cube of
        // half-size 10 + 2·gear around the eyes, not a sphere, so corners reach farther than the
        // nominal range.
        if (!spend(player, "gatling", 40, 12)) return;
        double range = 10 + LuffyState.getGear(player) * 2;
        Vec3 center = player.getEyePosition();
        Vec3 dir = player.getLookAngle();
        AABB box = new AABB(center, center).inflate(range);
        List<LivingEntity> targets = player.level().getEntitiesOfClass(LivingEntity.class, box, e ->
            e != player && e.isAlive() && dir.dot(e.position().subtract(center).normalize()) > 0.3);
        // Per-hit damage: gear 2 with haki is (4 + 4) × 1.6 × 1.6 = 20.48, dealt six times per
        // target.
        float damage = (4.0f + LuffyState.getGear(player) * 2.0f) * gearMultiplier(player);
        if (LuffyState.isHaki(player)) damage *= 1.6f;
        for (LivingEntity t : targets) {
            for (int i = 0; i < 6; i++) {
                // Without resetting the invulnerability window, only the first of the six hurt
                // calls in this tick would land.
                t.invulnerableTime = 0; // bypass i-frames for punches
                t.hurt(player.damageSources().playerAttack(player), damage);
            }
            // Pushes away from the player's feet rather than along the look direction, so targets
            // scatter outward.
            Vec3 kb = t.position().subtract(player.position()).normalize().scale(1.2);
            t.setDeltaMovement(kb.x, 0.4, kb.z);
            t.hurtMarked = true;
            stretchTrail(player, center, t.getEyePosition());
        }
        sound(player, SoundEvents.PLAYER_ATTACK_CRIT, 1.3f, 1.5f);
        say(player, "Gomu Gomu no Gatling!!!", ChatFormatting.RED);
    }

    /** Gomu Gomu no Rocket: launches Luffy toward a point you aim at. */
    public static void rocket(Player player) {
        // Rocket costs 6 stamina with a 20-tick cooldown, aiming up to 30 + 6·gear blocks.
        if (!spend(player, "rocket", 20, 6)) return;
        double range = 30 + LuffyState.getGear(player) * 6;
        HitResult hit = trace(player, range);
        Vec3 target = hit.getLocation();
        // The offset is measured from the feet, not the eyes. The early return comes after spend,
        // so a too-close aim point still uses the cooldown and stamina.
        Vec3 dir = target.subtract(player.position());
        if (dir.length() < 1.5) return;

        stretchTrail(player, player.getEyePosition(), target);

        // Launch speed grows with distance and caps at 3.0. A 10-block aim gives 0.8 + 0.9 = 1.7,
        // and 25 blocks would give 3.05, clamped to 3.0.
        Vec3 vel = dir.normalize().scale(Math.min(3.0, 0.8 + dir.length() * 0.09));
        // lift slightly so it actually arcs
        player.setDeltaMovement(vel.x, Math.max(0.55, vel.y + 0.5), vel.z);
        player.hurtMarked = true;
        // Clearing fall distance at launch stops fall damage from counting any drop that happened
        // before the jump.
        player.fallDistance = 0f;
        sound(player, SoundEvents.FISHING_BOBBER_RETRIEVE, 1f, 1.4f);
        say(player, "Gomu Gomu no Rocket!", ChatFormatting.GOLD);
    }

    /** Gomu Gomu no Bazooka: damages and throws back everything around the player. */
    public static void bazooka(Player player) {
        // Bazooka costs 20 stamina with a 70-tick cooldown. The radius extends the player's own
        // box by 6 + gear, so at gear 4 it reaches 10 blocks beyond the hitbox on every side.
        if (!spend(player, "bazooka", 70, 20)) return;
        double radius = 6 + LuffyState.getGear(player);
        // At gear 4 the damage is (10 + 20) × 3.0 = 90, or 144 with haki.
        float damage = (10.0f + LuffyState.getGear(player) * 5.0f) * gearMultiplier(player);
        if (LuffyState.isHaki(player)) damage *= 1.6f;

        List<LivingEntity> all = player.level().getEntitiesOfClass(LivingEntity.class,
            player.getBoundingBox().inflate(radius), e -> e != player && e.isAlive());
        for (LivingEntity t : all) {
            t.hurt(player.damageSources().playerAttack(player), damage);
            // A fixed outward push of 2.5 horizontally and 0.9 upward is applied to every target
            // regardless of gear.
            Vec3 kb = t.position().subtract(player.position()).normalize().scale(2.5);
            t.setDeltaMovement(kb.x, 0.9, kb.z);
            t.hurtMarked = true;
        }
        if (player.level() instanceof ServerLevel s) {
            burst(s, ParticleTypes.EXPLOSION_EMITTER, player.position(), 3, 1.0);
            // The sweep particles spread over half the radius, so the visual scales with gear.
            burst(s, ParticleTypes.SWEEP_ATTACK, player.position(), 60, radius / 2);
            s.playSound(null, player.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 1.4f, 0.8f);
        }
        // The shout changes at gear 4 and above, but the damage formula stays the same.
        say(player, LuffyState.getGear(player) >= 4 ? "King Kong Gun!!" : "Gomu Gomu no Bazooka!", ChatFormatting.GOLD);
    }

    /** Bajrang Gun: only in Gear 5 — huge strike on a wide area ahead. */
    public static void bajrang(Player player) {
        // The gear check runs before spend, so an attempt outside gear 5 costs nothing and starts
        // no cooldown.
        if (LuffyState.getGear(player) < 5) { say(player, "Only possible in Gear 5.", ChatFormatting.RED); return; }
        if (!spend(player, "bajrang", 200, 45)) return; // long cooldown, huge cost
        Vec3 center = player.getEyePosition();
        Vec3 dir = player.getLookAngle();
        // large box centred ten blocks ahead
        Vec3 tip = center.add(dir.scale(10.0));
        // Inflating a point by 10 gives a 20-block cube whose near face reaches back to the eyes,
        // so entities beside or behind the player's head can also be caught. The player is
        // excluded by the predicate.
        AABB box = new AABB(tip, tip).inflate(10.0);
        List<LivingEntity> all = player.level().getEntitiesOfClass(LivingEntity.class, box,
            e -> e != player && e.isAlive());

        // Flat damage: neither gearMultiplier nor haki applies here, unlike the other moves.
        float damage = 120.0f;
        for (LivingEntity t : all) {
            t.hurt(player.damageSources().playerAttack(player), damage);
            // Every target is thrown along the look direction, not away from the player. The
            // vertical component is overwritten with a fixed 1.2 launch.
            Vec3 kb = dir.scale(4.0);
            t.setDeltaMovement(kb.x, 1.2, kb.z);
            t.hurtMarked = true;
        }
        if (player.level() instanceof ServerLevel s) {
            burst(s, ParticleTypes.FLASH, tip, 10, 1.0);
            burst(s, ParticleTypes.EXPLOSION_EMITTER, tip, 8, 4.0);
            burst(s, ParticleTypes.END_ROD, tip, 200, 5.0);
            s.playSound(null, player.blockPosition(), SoundEvents.LIGHTNING_BOLT_IMPACT, SoundSource.PLAYERS, 2.0f, 0.6f);
            s.playSound(null, player.blockPosition(), ModSounds.DRUMS.get(), SoundSource.PLAYERS, 2.0f, 1.0f);
        }
        say(player, "Gomu Gomu no Bajrang Gun!!!", ChatFormatting.YELLOW);
    }

    /**
     * Helper for move sounds, played at the player's block position with a null source player.
     */
    private static void sound(Player p, SoundEvent s, float vol, float pitch) {
        p.level().playSound(null, p.blockPosition(), s, SoundSource.PLAYERS, vol, pitch);
    }

    /** Raycast used by ranged abilities: returns the nearest entity hit, else the block hit or miss. */
    public static HitResult trace(Player player, double length) {
        // The ray runs from the eyes along the look vector for the full length. Collider shapes
        // stop it, and fluids are ignored.
        Vec3 eye = player.getEyePosition();
        Vec3 end = eye.add(player.getLookAngle().scale(length));
        BlockHitResult block = player.level().clip(new ClipContext(eye, end,
            ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // Entities are only tested up to this point, so a wall between the player and an entity
        // blocks the entity hit.
        Vec3 stop = block.getType() == HitResult.Type.MISS ? end : block.getLocation();
        // The candidate region sweeps the player's box along the ray and pads it by 1.5 blocks.
        // Each exact check is still done against the clipped segment below.
        AABB search = player.getBoundingBox().expandTowards(player.getLookAngle().scale(length)).inflate(1.5);
        Entity best = null;
        double bestDist = Double.MAX_VALUE;
        for (Entity e : player.level().getEntities(player, search, en -> en.isPickable() && en.isAlive())) {
            // Entity boxes are padded by 0.4 blocks, which makes aiming at small or moving targets
            // more forgiving.
            AABB box = e.getBoundingBox().inflate(0.4);
            Optional<Vec3> hit = box.clip(eye, stop);
            if (hit.isPresent()) {
                // Squared distance is enough for finding the nearest hit. The first entity the ray
                // enters wins, not the one closest to the crosshair's centre.
                double d = eye.distanceToSqr(hit.get());
                if (d < bestDist) { bestDist = d; best = e; }
            }
        }
        if (best != null) return new EntityHitResult(best);
        // With no entity hit, the block result is returned. On a miss its location is still the
        // clip end point, which callers use as the aim point.
        return block;
    }

    /** Draws a stretching trail of particles between two points for punch visuals. */
    public static void stretchTrail(Player player, Vec3 from, Vec3 to) {
        if (!(player.level() instanceof ServerLevel s)) return;
        // Three particles per block with a floor of 6 steps, which also keeps the divisor above
        // zero. A 10-block punch gives 30 steps and 31 particles, including both ends.
        int steps = (int) Math.max(6, from.distanceTo(to) * 3);
        // Haki takes priority over the gear 5 look, so a gear 5 player with haki draws ink, not
        // end rods.
        ParticleOptions type =
            LuffyState.isHaki(player) ? ParticleTypes.SQUID_INK
            : LuffyState.getGear(player) == 5 ? ParticleTypes.END_ROD : ParticleTypes.CRIT;
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.lerp(to, (double) i / steps);
            s.sendParticles(type, p.x, p.y, p.z, 1, 0.02, 0.02, 0.02, 0);
        }
    }

    // ===================== Per-tick player updates =====================

    /**
     * Tick for a player with fruit. Handles stamina drain/regen,
     * gear passive aura, cooldown bookkeeping.
     */
    public static void tick(Player player) {
        // Must run once per game tick for the cooldown and drain rates below to mean what they
        // say. Fruitless players are skipped.
        if (!LuffyState.hasFruit(player)) return;
        int gear = LuffyState.getGear(player);

        // decrement cooldowns
        for (String m : new String[]{"pistol","gatling","rocket","bazooka","bajrang"}) {
            int c = LuffyState.getCooldown(player, m);
            if (c > 0) LuffyState.setCooldown(player, m, c - 1);
        }

        // stamina: idle regen, drain while a gear is active (stronger gear = more drain)
        float stamina = LuffyState.getStamina(player);
        // Drain per tick. Gear 5 spends 0.30 × 20 = 6 stamina per second. Gear 0, gear 1 and
        // unknown gears regenerate 0.35 per tick, or 7 per second.
        float drain = switch (gear) {
            case 2 -> 0.10f;
            case 3 -> 0.14f;
            case 4 -> 0.20f;
            case 5 -> 0.30f;
            default -> -0.35f; // regen
        };
        // Haki costs an extra 0.06 per tick in every state, so idle haki still regenerates at a
        // net 0.29.
        if (LuffyState.isHaki(player)) drain += 0.06f;
        stamina -= drain;
        LuffyState.setStamina(player, stamina);

        // exhausted: auto-drop gear if stamina hits 0 while in a gear
        if (LuffyState.getStamina(player) <= 0 && gear != 0) {
            LuffyState.setGear(player, 0);
            applyGearAttributes(player);
            // 200 ticks is 10 seconds of Slowness III (amplifier 2) and Hunger II (amplifier 1).
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 200, 2));
            player.addEffect(new MobEffectInstance(MobEffects.HUNGER, 200, 1));
            say(player, "You are exhausted...", ChatFormatting.RED);
        }

        // periodic sync
        if (player.tickCount % 10 == 0) LuffyState.sync(player);

        // gear aura particles + abilities
        if (player.level() instanceof ServerLevel s) {
            Vec3 pos = player.position();
            switch (gear) {
                case 2 -> {
                    // Passive effects last 40 ticks and are renewed every tick, so they end within
                    // two seconds of leaving the gear. The ambient=true and visible=false flags
                    // hide their particles.
                    player.addEffect(new MobEffectInstance(MobEffects.DIG_SPEED, 40, 2, true, false));
                    if (player.tickCount % 2 == 0) burst(s, ParticleTypes.SMOKE, pos, 4, 0.4);
                }
                case 3 -> {
                    if (player.tickCount % 4 == 0) burst(s, ParticleTypes.CLOUD, pos, 3, 0.9);
                }
                case 4 -> {
                    player.addEffect(new MobEffectInstance(MobEffects.JUMP, 40, 2, true, false));
                    if (player.tickCount % 3 == 0) burst(s, ParticleTypes.LARGE_SMOKE, pos, 4, 0.7);
                    // auto-bounce off the ground while moving
                    if (player.onGround() && player.getDeltaMovement().horizontalDistanceSqr() > 0.01) {
                        player.setDeltaMovement(player.getDeltaMovement().add(0, 0.42, 0));
                        player.hurtMarked = true;
                    }
                }
                case 5 -> {
                    player.addEffect(new MobEffectInstance(MobEffects.GLOWING, 40, 0, true, false));
                    player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 40, 1, true, false));
                    player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 40, 1, true, false));
                    player.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 40, 0, true, false));
                    s.sendParticles(ParticleTypes.END_ROD, pos.x, pos.y + 1.2, pos.z, 6, 0.6, 0.9, 0.6, 0.01);
                    s.sendParticles(ParticleTypes.FIREWORK, pos.x, pos.y + 2.0, pos.z, 2, 0.3, 0.3, 0.3, 0.01);
                    // drum beat and flash every 24 ticks
                    if (player.tickCount % 24 == 0) {
                        s.playSound(null, player.blockPosition(), ModSounds.DRUMS.get(),
                            SoundSource.PLAYERS, 1.1f, 1.0f);
                        s.sendParticles(ParticleTypes.FLASH, pos.x, pos.y + 1.2, pos.z, 1, 0, 0, 0, 0);
                    }
                }
            }
            // The haki aura runs in every gear, including 0, and emits every third tick.
            if (LuffyState.isHaki(player) && player.tickCount % 3 == 0)
                s.sendParticles(ParticleTypes.SQUID_INK, pos.x, pos.y + 1.0, pos.z, 3, 0.4, 0.6, 0.4, 0);
        }
    }
}
