// Stand-in for Minecraft's Item: what an item does when used, and its hover text.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item {
    public Item(Properties properties) {
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return new InteractionResultHolder<>("PASS", player.getItemInHand(hand));
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() { };
    }

    /**
     * Every setting is ignored here; the game's properties store stack size, rarity and fire
     * resistance.
     */
    public static class Properties {
        public Properties stacksTo(int size) { return this; }

        public Properties rarity(Rarity rarity) { return this; }

        public Properties fireResistant() { return this; }
    }
}
