// Stand-in for Minecraft's Level: a flat world (solid below y = 0, air above), its placed blocks and entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import host.Start;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    public final boolean isClientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();

    protected Level(boolean clientSide) { this.isClientSide = clientSide; }

    public boolean isClientSide() { return isClientSide; }

    /**
     * Only printed; the game plays it to nearby players except the one given.
     */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Start.say("sound " + sound + " at " + pos + ", volume " + volume + ", pitch " + pitch);
    }

    public BlockState getBlockState(BlockPos pos) {
        if (pos.y() < 0) return Blocks.STONE.defaultBlockState();
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** Places the block, with its block entity if it has one. */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        // No neighbour updates, and always true; the game returns false when the state is
        // unchanged.
        blocks.put(pos, state);
        blockEntities.remove(pos);
        BlockEntity entity = state.block().newBlockEntity();
        if (entity != null) blockEntities.put(pos, entity);
        Start.say("block " + state.block() + " placed at " + pos);
        return true;
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /** The entities of that class whose boxes intersect the box and that pass the filter. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.getBoundingBox().intersects(box) && filter.test(e)).toList();
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        return getEntitiesOfClass(Entity.class, box, e -> e != except && filter.test(e));
    }

    /** The first solid block along the ray, else a miss at its end. */
    public BlockHitResult clip(ClipContext context) {
        // Steps along the ray 0.05 blocks at a time; the game steps through each block the ray
        // crosses.
        Vec3 from = context.from, to = context.to;
        int steps = (int) Math.ceil(from.distanceTo(to) / 0.05);
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.lerp(to, steps == 0 ? 0 : (double) i / steps);
            BlockPos b = BlockPos.containing(p.x, p.y, p.z);
            if (!getBlockState(b).canBeReplaced()) {
                AABB cube = new AABB(b.x(), b.y(), b.z(), b.x() + 1, b.y() + 1, b.z() + 1);
                return new BlockHitResult(cube.clip(from, to).orElse(p), HitResult.Type.BLOCK);
            }
        }
        return new BlockHitResult(to, HitResult.Type.MISS);
    }
}
