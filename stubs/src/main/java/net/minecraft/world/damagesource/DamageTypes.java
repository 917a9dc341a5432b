// Stand-in for Minecraft's DamageTypes: damage types by name.
package net.minecraft.world.damagesource;

/**
 * Strings here; the game uses registry keys.
 */
public class DamageTypes {
    public static final String LIGHTNING_BOLT = "lightning_bolt";
    public static final String FALL = "fall";
    public static final String MOB_ATTACK = "mob_attack";
    public static final String PLAYER_ATTACK = "player_attack";
    public static final String ARROW = "arrow";
    public static final String EXPLOSION = "explosion";
}
