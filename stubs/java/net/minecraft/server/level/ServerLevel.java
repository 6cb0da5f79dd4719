// Minecraft stand-in; it counts the particles sent.
package net.minecraft.server.level;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public int particlesSent;

    /**
     * Only adds count to particlesSent; Minecraft sends the particles to nearby players.
     */
    public void sendParticles(SimpleParticleType type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particlesSent += count;
    }
}
