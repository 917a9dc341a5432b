// Stand-in for Minecraft's Blocks: the blocks of the flat world and the chest.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.entity.ChestBlockEntity;

public class Blocks {
    public static final Block AIR = new Block("air", null);
    public static final Block STONE = new Block("stone", null);
    public static final Block CHEST = new Block("chest", ChestBlockEntity::new);
}
