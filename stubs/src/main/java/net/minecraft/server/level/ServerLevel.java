// Stand-in for Minecraft's ServerLevel: the server's level, which sends particles to the players.
package net.minecraft.server.level;

import host.Start;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() { super(false); }

    public int sendParticles(ParticleOptions type, double x, double y, double z, int count,
                             double dx, double dy, double dz, double speed) {
        Start.say("particles " + type + " x" + count);
        // Returns the count asked for; the game returns how many players were sent the particles.
        return count;
    }
}
