// Stand-in for Minecraft's Block: a block by name, and the block entity it comes with, if any.
package net.minecraft.world.level.block;

import java.util.function.Supplier;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name;
    private final Supplier<BlockEntity> blockEntity;

    public Block(String name, Supplier<BlockEntity> blockEntity) {
        this.name = name;
        this.blockEntity = blockEntity;
    }

    /**
     * Builds a new state on each call, unlike Minecraft, which returns one cached state.
     */
    public BlockState defaultBlockState() { return new BlockState(this); }

    public BlockEntity newBlockEntity() { return blockEntity == null ? null : blockEntity.get(); }

    @Override public String toString() { return name; }
}
