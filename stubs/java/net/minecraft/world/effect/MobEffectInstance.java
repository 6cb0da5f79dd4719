// Minecraft stand-in.
package net.minecraft.world.effect;

/**
 * Record accessors like duration() replace Minecraft's getDuration() style getters.
 */
public record MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
}
