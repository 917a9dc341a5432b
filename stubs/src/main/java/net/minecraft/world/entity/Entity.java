// Stand-in for Minecraft's Entity: a named body in a level, with its position, look and motion.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public final String name;
    private final Level level;
    private Vec3 position;
    private Vec3 deltaMovement = Vec3.ZERO;
    /** Yaw (0 south, 90 west) and pitch (positive looks down), in degrees. */
    public float yRot, xRot;
    public boolean hurtMarked;
    public float fallDistance;
    public int tickCount;
    public int invulnerableTime;
    private final CompoundTag persistentData = new CompoundTag();

    protected Entity(Level level, String name, Vec3 position) {
        this.level = level;
        this.name = name;
        this.position = position;
    }

    public Level level() { return level; }

    public Vec3 position() { return position; }

    public BlockPos blockPosition() { return BlockPos.containing(position.x, position.y, position.z); }

    public Direction getDirection() { return Direction.fromYaw(yRot); }

    /** Size relative to the usual 0.6 by 1.8 body. */
    protected double scale() { return 1.0; }

    public Vec3 getEyePosition() { return position.add(0, 1.62 * scale(), 0); }

    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public AABB getBoundingBox() {
        double half = 0.3 * scale();
        return new AABB(position.x - half, position.y, position.z - half,
                position.x + half, position.y + 1.8 * scale(), position.z + half);
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }

    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }

    /** Standing on a block that is not air. */
    public boolean onGround() {
        // The game keeps a flag set by movement; this stub derives it instead: a whole y with a
        // non-replaceable block below.
        return position.y == Math.floor(position.y)
                && !level.getBlockState(BlockPos.containing(position.x, position.y - 1, position.z)).canBeReplaced();
    }

    public boolean isPickable() { return false; }

    /**
     * Always true here; the game's entity is alive until removed.
     */
    public boolean isAlive() { return true; }

    public CompoundTag getPersistentData() { return persistentData; }

    public DamageSources damageSources() { return new DamageSources(); }
}
