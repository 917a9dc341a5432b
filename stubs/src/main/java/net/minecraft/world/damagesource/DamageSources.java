// Stand-in for Minecraft's DamageSources: the sources an entity hands out.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /**
     * The player is ignored here; the game's source records it as the attacker.
     */
    public DamageSource playerAttack(Player player) { return new DamageSource(DamageTypes.PLAYER_ATTACK); }
}
