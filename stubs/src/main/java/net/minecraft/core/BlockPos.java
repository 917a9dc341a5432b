// Stand-in for Minecraft's BlockPos: a block's whole coordinates, equal by value.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos relative(Direction d, int n) { return new BlockPos(x + d.stepX * n, y, z + d.stepZ * n); }

    public BlockPos above() { return new BlockPos(x, y + 1, z); }

    @Override public String toString() { return x + " " + y + " " + z; }
}
