package com.raltario.shieldbashlite;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Blocked hits posted on NeoForge's bus, where ShieldBashLite's and ShieldBashEvents' listeners both bash. */
class ShieldBashLiteTest {
    private static final ItemStack SHIELD = new ItemStack(Items.SHIELD);
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(level);
    private final Mob zombie = new Mob(new EntityType<Mob>(1.95f), level);
    private final DamageSource melee = new DamageSource(zombie, zombie);

    @BeforeAll
    static void construct() {
        new ShieldBashLite();
    }

    /** Raises the shield as the game does, then lets ticks pass. */
    private static void raise(Player player, int ticks) {
        player.startUsingItem(SHIELD);
        NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(player, SHIELD));
        for (int tick = 0; tick < ticks; tick++) player.level().tick();
    }

    /** Posts the block of a hit from source; returns the particles sent so far. */
    private int block(Player blocker, DamageSource source, boolean originalBlock, boolean blocked) {
        LivingShieldBlockEvent event = new LivingShieldBlockEvent(blocker, source, originalBlock);
        event.setBlocked(blocked);
        NeoForge.EVENT_BUS.post(event);
        return level.particlesSent;
    }

    @Test
    void blockedMeleeHitBashesTheZombie() {
        zombie.setPos(2, 0, 0);
        zombie.getNavigation().moveTo(player, 1.0);
        zombie.setDeltaMovement(-0.2, 0.1, 0.3);
        raise(player, 5);
        assertEquals(1.0f, NeoForge.EVENT_BUS.post(new LivingShieldBlockEvent(player, melee, true)).getShieldDamage());
        assertEquals(true, zombie.getNavigation().isDone());
        assertEquals(0.175, zombie.getDeltaMovement().x, 1e-9);
        assertEquals(0.05, zombie.getDeltaMovement().y, 1e-9);
        assertEquals(7, zombie.getEffect(MobEffects.SLOWNESS).amplifier());
        assertEquals(40, zombie.getEffect(MobEffects.SLOWNESS).duration());
        assertEquals(40, zombie.getEffect(MobEffects.WEAKNESS).duration());
        assertEquals(48, level.particlesSent);
    }

    @Test
    void windowAndCooldown() {
        raise(player, 21);
        assertEquals(0, block(player, melee, true, true));
        raise(player, 20);
        assertEquals(48, block(player, melee, true, true));
        // 29 ticks after the bash, with the shield raised anew 4 ticks before, both cooldowns refuse; at 30 both allow.
        raise(player, 25);
        raise(player, 4);
        assertEquals(48, block(player, melee, true, true));
        raise(player, 1);
        assertEquals(96, block(player, melee, true, true));
    }

    @Test
    void rangedAttackersAndOtherPlayersAreSkipped() {
        class Skeleton extends Mob implements RangedAttackMob {
            Skeleton() {
                super(zombie.getType(), level);
            }
        }
        Skeleton skeleton = new Skeleton();
        Player client = new Player(new Level(true));
        raise(client, 1);
        raise(player, 1);
        block(player, new DamageSource(skeleton, skeleton), true, true);
        block(player, new DamageSource(new Projectile(zombie.getType(), level), zombie), true, true);
        block(client, melee, true, true);
        assertEquals(0, level.particlesSent);
        assertEquals(null, zombie.getEffect(MobEffects.SLOWNESS));
        // Neither listener bashes for a player who raised nothing, or an item that is no shield.
        assertEquals(0, block(new ServerPlayer(level), melee, true, true));
        Player swordsman = new ServerPlayer(level);
        swordsman.startUsingItem(new ItemStack(new Item()));
        NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(swordsman, swordsman.getUseItem()));
        assertEquals(0, block(swordsman, melee, true, true));
        // ShieldBashEvents alone bashes for a player who is no ServerPlayer.
        Player plain = new Player(level);
        raise(plain, 1);
        assertEquals(24, block(plain, melee, true, true));
    }

    @Test
    void blocksTheGameDidNotMakeOrAListenerUndid() {
        raise(player, 1);
        assertEquals(0, block(player, melee, false, true));
        // ShieldBashEvents alone bashes a block that a listener undid.
        assertEquals(24, block(player, melee, true, false));
    }

    @Test
    void shieldBashLogicAloneBashesABoss() {
        Mob wither = new Mob(EntityType.WITHER, level);
        wither.setPos(2, 0, 0);
        wither.getNavigation().moveTo(player, 1.0);
        wither.setDeltaMovement(-0.2, 0.3, 0.0);
        raise(player, 1);
        assertEquals(24, block(player, new DamageSource(wither, wither), true, true));
        assertEquals(true, wither.getNavigation().isDone());
        assertEquals(0.175, wither.getDeltaMovement().x, 1e-9);
        assertEquals(0.05, wither.getDeltaMovement().y, 1e-9);
        assertEquals(7, wither.getEffect(MobEffects.SLOWNESS).amplifier());
        assertEquals(40, wither.getEffect(MobEffects.WEAKNESS).duration());
    }

    @Test
    void logoutForgetsTheRaiseAndCooldown() {
        raise(player, 1);
        block(player, melee, true, true);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        assertEquals(48, block(player, melee, true, true));
        raise(player, 1);
        assertEquals(72, block(player, melee, true, true));
    }
}
