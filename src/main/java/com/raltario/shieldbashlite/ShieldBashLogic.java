/*
 * Turns a shield block made just after raising the shield into a bash against the attacking mob.
 * It checks the active shield, the block timing and that the hit was a direct melee hit by a
 * non-ranged mob. It then applies a per-player cooldown. Finally it halts the attacker, pushes it
 * away from the player, slows and weakens it, and shows a cloud puff.
 */
package com.raltario.shieldbashlite;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

public final class ShieldBashLogic {
    public static final int PERFECT_WINDOW_TICKS = 20;
    public static final int STUN_TICKS = 40;
    public static final int COOLDOWN_TICKS = 30;
    public static final double KNOCKBACK = 0.175;
    /**
     * The weak keys let a player's cooldown entry be dropped once that player object is no longer
     * referenced elsewhere.
     */
    private static final Map<ServerPlayer, Long> NEXT_BASH_TICK = new WeakHashMap<>();

    private ShieldBashLogic() {
    }

    public static void onBlockedMelee(ServerPlayer player, DamageSource source) {
        if (!(player.level() instanceof ServerLevel level)) return;
        if (!player.isUsingItem() || !player.getUseItem().is(Items.SHIELD)) return;
        // Only a block raised shortly before the hit counts as a bash.
        int held = player.getTicksUsingItem();
        // The window is inclusive: held times 0 to 20 pass, while 21 or more ends the check.
        if (held < 0 || held > PERFECT_WINDOW_TICKS) return;
        // Direct melee attacks by mobs only; ranged attackers and projectiles are ignored.
        Entity directEntity = source.getDirectEntity();
        Entity attackerEntity = source.getEntity();
        if (!(attackerEntity instanceof Mob attacker) || directEntity != attacker) return;
        if (attacker instanceof RangedAttackMob || directEntity instanceof Projectile) return;

        long gameTime = level.getGameTime();
        Long nextAllowed = NEXT_BASH_TICK.get(player);
        if (nextAllowed != null && gameTime < nextAllowed) return;
        // The cooldown is recorded before the effects apply. A bash at game time 1000 stores 1030,
        // so blocks at 1029 are ignored and a block at 1030 bashes again.
        NEXT_BASH_TICK.put(player, gameTime + COOLDOWN_TICKS);

        attacker.getNavigation().stop();
        Vec3 movement = attacker.getDeltaMovement();
        // Horizontal speed is cleared and upward speed capped at 0.05 so the knockback starts from
        // rest. Passing player-minus-attacker offsets pushes the mob away from the player.
        attacker.setDeltaMovement(0.0, Math.min(movement.y, 0.05), 0.0);
        attacker.knockback(KNOCKBACK, player.getX() - attacker.getX(), player.getZ() - attacker.getZ());
        // Amplifier 7 is Slowness VIII, with ambient, particle and icon flags all off, so the
        // effect stays hidden.
        attacker.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, STUN_TICKS, 7, false, false, false));
        attacker.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, STUN_TICKS, 0, false, false, false));
        level.sendParticles(ParticleTypes.CLOUD, attacker.getX(), attacker.getY() + attacker.getBbHeight() * 0.55, attacker.getZ(), 24, 0.35, 0.25, 0.35, 0.015);
    }
}
