// Minecraft stand-in.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private ItemStack useItem;
    private int useStartTick;

    public LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    public void addEffect(MobEffectInstance effect) { effects.put(effect.effect(), effect); }
    public MobEffectInstance getEffect(MobEffect effect) { return effects.get(effect); }
    public void startUsingItem(ItemStack stack) { useItem = stack; useStartTick = tickCount; }
    public boolean isUsingItem() { return useItem != null; }
    public ItemStack getUseItem() { return useItem; }
    public int getTicksUsingItem() { return isUsingItem() ? tickCount - useStartTick : 0; }
    /** A raised shield blocks every source. */
    public boolean isDamageSourceBlocked(DamageSource source) { return isUsingItem() && useItem.is(Items.SHIELD); }

    /** Adds motion of the given strength away from the direction (x, z). */
    public void knockback(double strength, double x, double z) {
        double scale = strength / Math.sqrt(x * x + z * z);
        // Keeps the old motion whole and y unchanged; Minecraft halves the horizontal motion,
        // lifts an entity on the ground and applies knockback resistance.
        setDeltaMovement(getDeltaMovement().x - x * scale, getDeltaMovement().y, getDeltaMovement().z - z * scale);
    }
}
