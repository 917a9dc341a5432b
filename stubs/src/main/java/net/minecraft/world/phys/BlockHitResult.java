// Stand-in for Minecraft's BlockHitResult: a ray that met a block, or missed at its end.
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
    private final Type type;

    /**
     * The type is taken as given, unlike Minecraft, which makes it BLOCK or MISS.
     */
    public BlockHitResult(Vec3 location, Type type) {
        super(location);
        this.type = type;
    }

    @Override public Type getType() { return type; }
}
