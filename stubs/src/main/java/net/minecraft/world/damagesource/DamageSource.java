// Stand-in for Minecraft's DamageSource: the type of a hit.
package net.minecraft.world.damagesource;

public record DamageSource(String type) {
    public boolean is(String damageType) { return type.equals(damageType); }
}
