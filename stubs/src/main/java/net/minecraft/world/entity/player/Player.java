// Stand-in for Minecraft's Player: a living entity with hands and messages.
package net.minecraft.world.entity.player;

import host.Start;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};

    protected Player(Level level, String name, Vec3 position) { super(level, name, position); }

    public ItemStack getItemInHand(InteractionHand hand) { return hands[hand.ordinal()]; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }

    /**
     * Only printed here; the game shows it in the action bar or chat.
     */
    public void displayClientMessage(Component message, boolean actionBar) {
        Start.say((actionBar ? "[action bar] " : "[chat] ") + message);
    }
}
