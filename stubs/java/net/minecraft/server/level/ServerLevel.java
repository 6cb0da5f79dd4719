// Stand-in for Minecraft's ServerLevel: counts the particles it is asked to send.
package net.minecraft.server.level;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public int particlesSent;

    public ServerLevel() {
        super(false);
    }

    public int sendParticles(SimpleParticleType type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particlesSent += count;
        return count;
    }
}
