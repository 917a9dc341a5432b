// Stand-in for Minecraft's BlockState: a block as placed.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public record BlockState(Block block) {
    /** Only air can be built into. */
    public boolean canBeReplaced() { return block == Blocks.AIR; }
}
