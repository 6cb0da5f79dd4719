// Stand-in for Minecraft's SimpleParticleType.
package net.minecraft.core.particles;

public final class SimpleParticleType {
}
