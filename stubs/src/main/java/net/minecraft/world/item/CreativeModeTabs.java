// Stand-in for Minecraft's CreativeModeTabs: the keys of three of the creative menu's tabs.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    public static final ResourceLocation BUILDING_BLOCKS = ResourceLocation.fromNamespaceAndPath("minecraft", "building_blocks");
    public static final ResourceLocation FOOD_AND_DRINKS = ResourceLocation.fromNamespaceAndPath("minecraft", "food_and_drinks");
    public static final ResourceLocation COMBAT = ResourceLocation.fromNamespaceAndPath("minecraft", "combat");

    public static final List<ResourceLocation> ALL = List.of(BUILDING_BLOCKS, FOOD_AND_DRINKS, COMBAT);
}
