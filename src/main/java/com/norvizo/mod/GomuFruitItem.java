/*
 * Edible fruit item that gives the eater the rubber power. A right-click on the server first
 * refuses a player who already has the fruit. Otherwise it marks the player, sets gear 0,
 * reapplies gear attributes, pushes the new state to the client, plays two sounds, prints two chat
 * lines and takes one item. The client side changes nothing and only returns the sided success
 * result.
 */
package com.norvizo.mod;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class GomuFruitItem extends Item {

    public GomuFruitItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // All state changes happen only on the server. The client falls straight through to
        // sidedSuccess.
        if (!level.isClientSide) {
            if (LuffyState.hasFruit(player)) {
                player.displayClientMessage(Component.literal("You already ate a Devil Fruit!")
                        .withStyle(ChatFormatting.RED), true);
                // Failing returns the stack untouched, so a second fruit is not consumed.
                return InteractionResultHolder.fail(stack);
            }
            // The flag and gear must be stored before sync, because sync reads them back from the
            // player's data to build the packet.
            LuffyState.setHasFruit(player, true);
            LuffyState.setGear(player, 0);
            Abilities.applyGearAttributes(player);
            LuffyState.sync(player);

            // Passing a null player sends the sound to everyone nearby, including the eater.
            level.playSound(null, player.blockPosition(), SoundEvents.PLAYER_BURP, SoundSource.PLAYERS, 1.0f, 0.8f);
            level.playSound(null, player.blockPosition(), ModSounds.AWAKENING.get(),
                    SoundSource.PLAYERS, 1.2f, 1.0f);

            player.displayClientMessage(Component.literal("Gomu Gomu no Mi! Your body is rubber now.")
                    .withStyle(ChatFormatting.GOLD), false);
            player.displayClientMessage(Component.literal("Press K to open the Gear menu.")
                    .withStyle(ChatFormatting.YELLOW), false);

            // This runs only after the state is stored. Because the item stacks to 1, the hand is
            // left empty.
            stack.shrink(1);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal("Paramecia - Rubber Human").withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.literal("Right click to eat").withStyle(ChatFormatting.DARK_GRAY));
    }
}
