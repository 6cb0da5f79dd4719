/*
 * Turns a shield block made soon after raising the shield into a bash on the melee mob that struck
 * the player. Raising a shield records the player's own tick count, and a later block compares the
 * elapsed ticks with a window. It then checks a per-player cooldown kept in level game time, a
 * separate clock. Projectile hits, ranged or crossbow mobs and the ender dragon and wither are
 * skipped; otherwise the attacker is halted, pushed back and slowed. Both maps are keyed by player
 * UUID, filled only on the server side and cleared on logout.
 */
package com.raltario.shieldbashlite.event;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public final class ShieldBashEvents {
    /**
     * The window is inclusive at both ends: with the shield raised at tickCount 100, a block at
     * 120 qualifies and one at 121 does not.
     */
    private static final int PERFECT_WINDOW_MIN_TICKS = 0;
    private static final int PERFECT_WINDOW_MAX_TICKS = 20;
    private static final int STUN_DURATION_TICKS = 40;
    /**
     * A bash at game time 500 stores 530, so bashing is refused while game time is below 530.
     */
    private static final int COOLDOWN_TICKS = 30;

    private static final double KNOCKBACK_STRENGTH = 0.175D;

    // Tick at which each player last raised a shield
    private static final Map<UUID, Integer> shieldStartTicks = new HashMap<UUID, Integer>();
    // Game tick until which each player cannot bash again
    private static final Map<UUID, Long> cooldownUntilTicks = new HashMap<UUID, Long>();

    private ShieldBashEvents() {
    }

    public static void onShieldUseStart(LivingEntityUseItemEvent.Start event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        if (!event.getItem().is(Items.SHIELD) || player.level().isClientSide()) {
            return;
        }

        shieldStartTicks.put(player.getUUID(), player.tickCount);
    }

    public static void onShieldBlock(LivingShieldBlockEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        if (player.level().isClientSide()) {
            return;
        }

        // Proceeds only when the block event's original block decision was true.
        if (!event.getOriginalBlock()) {
            return;
        }

        DamageSource source = event.getDamageSource();

        if (!(source.getEntity() instanceof Mob attacker)) {
            return;
        }

        // Cooldown is checked only after timing passes, and it is set only after a bash actually
        // happens, so failed attempts never start it.
        if (!isPerfectTiming(player)) {
            return;
        }

        if (isOnCooldown(player)) {
            return;
        }

        if (isRangedAttackOrRangedMob(source, attacker)) {
            return;
        }

        if (isBoss(attacker)) {
            return;
        }

        applyShieldBash(player, attacker);

        cooldownUntilTicks.put(player.getUUID(), player.level().getGameTime() + COOLDOWN_TICKS);
        // Sets the shield's durability damage for this bashing block to 1.
        event.setShieldDamage(1.0F);
    }

    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID playerId = event.getEntity().getUUID();

        shieldStartTicks.remove(playerId);
        cooldownUntilTicks.remove(playerId);
    }

    private static boolean isPerfectTiming(Player player) {
        Integer startTick = shieldStartTicks.get(player.getUUID());

        // No entry means no shield raise has been recorded since the player's last logout, so
        // there is no bash.
        if (startTick == null) {
            return false;
        }

        // A negative difference fails the lower bound of zero and gives no bash.
        int elapsed = player.tickCount - startTick;

        return elapsed >= PERFECT_WINDOW_MIN_TICKS && elapsed <= PERFECT_WINDOW_MAX_TICKS;
    }

    private static boolean isOnCooldown(Player player) {
        Long cooldownEnd = cooldownUntilTicks.get(player.getUUID());

        // A missing entry means the player has not bashed since the last logout.
        return cooldownEnd != null && player.level().getGameTime() < cooldownEnd;
    }

    private static boolean isRangedAttackOrRangedMob(DamageSource source, Mob attacker) {
        if (source.getDirectEntity() instanceof Projectile) {
            return true;
        }

        // Mobs implementing either ranged interface are excluded even when the hit came from
        // melee.
        return attacker instanceof RangedAttackMob || attacker instanceof CrossbowAttackMob;
    }

    private static boolean isBoss(LivingEntity entity) {
        EntityType<?> type = entity.getType();

        return type == EntityType.ENDER_DRAGON || type == EntityType.WITHER;
    }

    private static void applyShieldBash(Player player, Mob target) {
        target.getNavigation().stop();

        Vec3 currentMovement = target.getDeltaMovement();
        // Clears horizontal speed and caps upward speed at 0.05, leaving any downward speed
        // unchanged.
        target.setDeltaMovement(0.0D, Math.min(currentMovement.y, 0.05D), 0.0D);

        // Vanilla knockback pushes against the given direction, so passing player-minus-target
        // moves the mob away from the player.
        target.knockback(
                KNOCKBACK_STRENGTH,
                player.getX() - target.getX(),
                player.getZ() - target.getZ());

        // Amplifier 7 is Slowness VIII for 40 ticks, which nearly freezes the mob. The flags make
        // it non-ambient with hidden particles but a shown icon.
        target.addEffect(new MobEffectInstance(
                MobEffects.SLOWNESS,
                STUN_DURATION_TICKS,
                7,
                false,
                false,
                true));

        target.addEffect(new MobEffectInstance(
                MobEffects.WEAKNESS,
                STUN_DURATION_TICKS,
                0,
                false,
                false,
                true));

        // Client calls have already returned; this check only binds the server level.
        if (player.level() instanceof ServerLevel level) {
            spawnSuccessParticles(level, target);
        }
    }

    private static void spawnSuccessParticles(ServerLevel level, LivingEntity target) {
        // Sends 24 cloud particles centred at 55% of the mob's height, spread 0.35 horizontally
        // and 0.25 vertically, with speed 0.015.
        level.sendParticles(
                ParticleTypes.CLOUD,
                target.getX(),
                target.getY() + target.getBbHeight() * 0.55D,
                target.getZ(),
                24,
                0.35D,
                0.25D,
                0.35D,
                0.015D);
    }
}
