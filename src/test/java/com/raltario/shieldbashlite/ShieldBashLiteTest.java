package com.raltario.shieldbashlite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Blocked hits posted on NeoForge's bus, where ShieldBashLite's and ShieldBashEvents' listeners both run. */
class ShieldBashLiteTest {
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(level);
    private final Mob zombie = new Mob(new EntityType<Mob>(1.95f), level);

    @BeforeAll
    static void construct() {
        new ShieldBashLite();
    }

    private static void raise(Player player, int ticks) {
        ItemStack shield = new ItemStack(Items.SHIELD);
        player.startUsingItem(shield);
        NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(player, shield));
        for (int tick = 0; tick < ticks; tick++) player.level().tick();
    }

    /** Posts the block of a hit that direct struck for attacker; returns the shield damage. */
    private static float block(Player player, Entity direct, Mob attacker, boolean originalBlock, boolean blocked) {
        LivingShieldBlockEvent event = new LivingShieldBlockEvent(player, new DamageSource(direct, attacker), originalBlock);
        event.setBlocked(blocked);
        return NeoForge.EVENT_BUS.post(event).getShieldDamage();
    }

    private float block(Mob attacker) {
        return block(player, attacker, attacker, true, true);
    }

    @Test
    void blockedMeleeHitBashesTheZombie() {
        zombie.setPos(2, 0, 0);
        zombie.getNavigation().moveTo(player, 1.0);
        zombie.setDeltaMovement(-0.2, 0.1, 0.3);
        raise(player, 5);
        assertEquals(1.0f, block(zombie));
        assertEquals(true, zombie.getNavigation().isDone());
        assertEquals(0.175, zombie.getDeltaMovement().x, 1e-9);
        assertEquals(0.05, zombie.getDeltaMovement().y, 1e-9);
        assertEquals(0.0, zombie.getDeltaMovement().z, 1e-9);
        assertEquals(7, zombie.getEffect(MobEffects.SLOWNESS).amplifier());
        assertEquals(40, zombie.getEffect(MobEffects.SLOWNESS).duration());
        assertEquals(40, zombie.getEffect(MobEffects.WEAKNESS).duration());
        assertEquals(48, level.particlesSent);
    }

    @Test
    void windowAndCooldown() {
        raise(player, 21);
        block(zombie);
        assertEquals(0, level.particlesSent);
        raise(player, 20);
        block(zombie);
        assertEquals(48, level.particlesSent);
        raise(player, 25);
        raise(player, 4);
        block(zombie);
        assertEquals(48, level.particlesSent);
        raise(player, 1);
        block(zombie);
        assertEquals(96, level.particlesSent);
    }

    @Test
    void rangedAttacksAndOtherPlayers() {
        class Skeleton extends Mob implements RangedAttackMob {
            Skeleton() {
                super(new EntityType<Skeleton>(1.99f), level);
            }
        }
        raise(player, 1);
        block(new Skeleton());
        block(player, new Projectile(new EntityType<Projectile>(0.5f), level), zombie, true, true);
        Player client = new Player(new Level(true));
        raise(client, 1);
        block(client, zombie, zombie, true, true);
        assertNull(zombie.getEffect(MobEffects.SLOWNESS));
        // ShieldBashEvents alone bashes for a player that is no ServerPlayer.
        Player plain = new Player(level);
        raise(plain, 1);
        assertEquals(1.0f, block(plain, zombie, zombie, true, true));
        assertEquals(24, level.particlesSent);
    }

    @Test
    void blocksNotMadeOrUndoneAndBosses() {
        raise(player, 1);
        assertEquals(0.0f, block(player, zombie, zombie, false, true));
        assertEquals(0, level.particlesSent);
        // ShieldBashEvents alone bashes when a listener undid the block, ShieldBashLogic alone a boss.
        assertEquals(1.0f, block(player, zombie, zombie, true, false));
        Player other = new ServerPlayer(level);
        raise(other, 1);
        Mob wither = new Mob(EntityType.WITHER, level);
        assertEquals(0.0f, block(other, wither, wither, true, true));
        assertEquals(48, level.particlesSent);
    }

    @Test
    void logoutForgetsTheRaiseAndCooldown() {
        raise(player, 1);
        block(zombie);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        assertEquals(0.0f, block(zombie));
        raise(player, 1);
        assertEquals(1.0f, block(zombie));
        assertEquals(72, level.particlesSent);
    }
}
