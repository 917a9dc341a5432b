// Stand-in for Minecraft's ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

/**
 * Each is only a named record here; the game's fields are registered particle types.
 */
public class ParticleTypes {
    public static final ParticleOptions CLOUD = new ParticleOptions("cloud");
    public static final ParticleOptions LARGE_SMOKE = new ParticleOptions("large_smoke");
    public static final ParticleOptions FLAME = new ParticleOptions("flame");
    public static final ParticleOptions SOUL_FIRE_FLAME = new ParticleOptions("soul_fire_flame");
    public static final ParticleOptions END_ROD = new ParticleOptions("end_rod");
    public static final ParticleOptions FIREWORK = new ParticleOptions("firework");
    public static final ParticleOptions FLASH = new ParticleOptions("flash");
    public static final ParticleOptions SQUID_INK = new ParticleOptions("squid_ink");
    public static final ParticleOptions CRIT = new ParticleOptions("crit");
    public static final ParticleOptions EXPLOSION_EMITTER = new ParticleOptions("explosion_emitter");
    public static final ParticleOptions SWEEP_ATTACK = new ParticleOptions("sweep_attack");
    public static final ParticleOptions SMOKE = new ParticleOptions("smoke");
}
