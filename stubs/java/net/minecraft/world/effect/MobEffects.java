// Stand-in for Minecraft's MobEffects.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect SLOWNESS = new MobEffect("slowness");
    public static final MobEffect WEAKNESS = new MobEffect("weakness");

    private MobEffects() {
    }
}
