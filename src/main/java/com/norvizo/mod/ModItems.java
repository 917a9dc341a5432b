/*
 * Registers the mod's one item, the fruit, in the luffy namespace. It also adds the item to two
 * vanilla creative tabs as they are built.
 */
package com.norvizo.mod;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber(modid = "luffy", bus = EventBusSubscriber.Bus.MOD)
public class ModItems {

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("luffy");

    /**
     * The item does not stack, has epic rarity and is fire resistant, so a dropped fruit is not
     * destroyed by fire or lava.
     */
    public static final DeferredHolder<Item, Item> GOMU_GOMU_NO_MI = ITEMS.register("gomu_gomu_no_mi",
            () -> new GomuFruitItem(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC).fireResistant()));

    @SubscribeEvent
    public static void addToTabs(BuildCreativeModeTabContentsEvent event) {
        // The event fires once per tab. This check puts the item in both Food & Drinks and Combat.
        if (event.getTabKey() == CreativeModeTabs.FOOD_AND_DRINKS || event.getTabKey() == CreativeModeTabs.COMBAT) {
            event.accept(GOMU_GOMU_NO_MI.get());
        }
    }
}
