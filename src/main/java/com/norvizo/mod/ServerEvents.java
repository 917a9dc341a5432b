/*
 * Server-side hooks for the fruit's effects. Each player tick is handed to Abilities.tick. Login
 * reapplies attributes, resyncs the client and places a starter chest once. Cloning carries the
 * stored data over to the new player entity and then resets the combat state. Incoming damage to
 * fruit holders is either cancelled or scaled down.
 */
package com.norvizo.mod;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "luffy")
public class ServerEvents {

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // The tick event fires on both sides, and abilities run only on the server.
        if (player.level().isClientSide) return;
        Abilities.tick(player);
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        if (player.level().isClientSide) return;
        // Re-apply attributes, resync client, give starter chest once.
        Abilities.applyGearAttributes(player);
        LuffyState.sync(player);
        // Skipped for players who already ate a fruit. The flag is set before placement, so a
        // chest that cannot be placed is never retried on later logins.
        if (!LuffyState.gotStarterChest(player) && !LuffyState.hasFruit(player)) {
            LuffyState.setStarterChest(player, true);
            Level level = player.level();
            // Starts two blocks ahead in the horizontal direction the player is facing.
            BlockPos target = player.blockPosition().relative(player.getDirection(), 2);
            // Climbs at most 6 blocks looking for a replaceable block; if none is found no chest is
            // placed.
            for (int i = 0; i < 6 && !level.getBlockState(target).canBeReplaced(); i++) {
                target = target.above();
            }
            if (!level.getBlockState(target).canBeReplaced()) return;
            level.setBlockAndUpdate(target, Blocks.CHEST.defaultBlockState());
            if (level.getBlockEntity(target) instanceof ChestBlockEntity chest) {
                // Slot 13 is the centre of a single chest's 27 slots, which form 3 rows of 9: row
                // 1, column 4.
                chest.setItem(13, new ItemStack(ModItems.GOMU_GOMU_NO_MI.get()));
            }
        }
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // The whole tag is copied, so cooldowns and the starter-chest flag also survive the clone.
        LuffyState.copyFrom(event.getOriginal(), event.getEntity());
        // Keep the fruit, but reset gear, haki and stamina.
        Player player = event.getEntity();
        LuffyState.setGear(player, 0);
        LuffyState.setHaki(player, false);
        LuffyState.setStamina(player, 100f);
        // Attributes and the client are refreshed after the reset, so both match gear 0.
        Abilities.applyGearAttributes(player);
        LuffyState.sync(player);
    }

    @SubscribeEvent
    public static void onDamage(LivingIncomingDamageEvent event) {
        // Non-players and players without the fruit take damage unchanged.
        if (!(event.getEntity() instanceof Player player)) return;
        if (!LuffyState.hasFruit(player)) return;

        DamageSource source = event.getSource();
        if (source.is(DamageTypes.LIGHTNING_BOLT)) {
            event.setCanceled(true);
            return;
        }
        if (source.is(DamageTypes.FALL)) {
            event.setCanceled(true);
            return;
        }
        if (source.is(DamageTypes.MOB_ATTACK) || source.is(DamageTypes.PLAYER_ATTACK)
                || source.is(DamageTypes.ARROW) || source.is(DamageTypes.EXPLOSION)) {
            // Rubber body reduces this damage; Armament Haki reduces it further.
            float factor = LuffyState.isHaki(player) ? 0.35f : 0.6f;
            // For example, a 10-point mob hit becomes 6, or 3.5 with haki active. Damage types not
            // listed pass through at full strength.
            event.setAmount(event.getAmount() * factor);
        }
    }
}
