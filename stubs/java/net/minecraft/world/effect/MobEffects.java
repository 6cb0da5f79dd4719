// Minecraft stand-in.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect SLOWNESS = new MobEffect("slowness");
    public static final MobEffect WEAKNESS = new MobEffect("weakness");
}
