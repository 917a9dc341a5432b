// Stand-in for Minecraft's Direction: the four horizontal ones, in the order of yaw.
package net.minecraft.core;

public enum Direction {
    SOUTH(0, 1), WEST(-1, 0), NORTH(0, -1), EAST(1, 0);

    public final int stepX, stepZ;

    Direction(int stepX, int stepZ) { this.stepX = stepX; this.stepZ = stepZ; }

    /** 0 south, 90 west, 180 north, 270 east. */
    public static Direction fromYaw(double yaw) {
        return values()[Math.floorMod((int) Math.floor(yaw / 90.0 + 0.5), 4)];
    }
}
