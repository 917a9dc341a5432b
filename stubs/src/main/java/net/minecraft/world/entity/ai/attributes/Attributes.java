// Stand-in for Minecraft's Attributes, with a player's usual base values.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class Attributes {
    public static final Holder<Attribute> MOVEMENT_SPEED = of("movement_speed", 0.1);
    public static final Holder<Attribute> ATTACK_DAMAGE = of("attack_damage", 1.0);
    public static final Holder<Attribute> ATTACK_KNOCKBACK = of("attack_knockback", 0.0);
    public static final Holder<Attribute> ATTACK_SPEED = of("attack_speed", 4.0);
    public static final Holder<Attribute> JUMP_STRENGTH = of("jump_strength", 0.42);
    public static final Holder<Attribute> SCALE = of("scale", 1.0);
    public static final Holder<Attribute> ENTITY_INTERACTION_RANGE = of("entity_interaction_range", 3.0);
    public static final Holder<Attribute> BLOCK_INTERACTION_RANGE = of("block_interaction_range", 4.5);
    public static final Holder<Attribute> SAFE_FALL_DISTANCE = of("safe_fall_distance", 3.0);
    public static final Holder<Attribute> STEP_HEIGHT = of("step_height", 0.6);
    public static final Holder<Attribute> ARMOR = of("armor", 0.0);
    public static final Holder<Attribute> ARMOR_TOUGHNESS = of("armor_toughness", 0.0);
    public static final Holder<Attribute> MAX_HEALTH = of("max_health", 20.0);

    /**
     * Each has only a name and base value here, with no range or registry entry as in the game.
     */
    private static Holder<Attribute> of(String name, double base) { return Holder.direct(new Attribute(name, base)); }
}
