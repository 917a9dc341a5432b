// Stand-in for Minecraft's BlockEntity: the data a placed block carries.
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
}
