/*
 * Drives the shield bash through stub Minecraft objects on both hosts and checks the outcome by
 * the particles the stub level counts. On NeoForge, raiseAndBlock posts the use-start event and
 * ticks the level so the use time grows, then posts a block; this exercises the timing window, the
 * two cooldowns and the bash's effects. On Fabric, the bash follows a blocked AFTER_DAMAGE report,
 * and the last test runs Woven through FabricLoaderStandIn to check the woven class path. JUnit
 * gives each test fresh instance fields, but listeners stay on the static bus and on AFTER_DAMAGE.
 */
package com.raltario.shieldbashlite;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.loader.FabricLoaderStandIn;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

/** A zombie's hit blocked by a raised shield, on each host. */
class ShieldBashLiteTest {
    private static final ItemStack SHIELD = new ItemStack(Items.SHIELD);
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(level);
    private final Mob zombie = new Mob(new EntityType<Mob>(1.95f), level);
    private final DamageSource melee = new DamageSource(zombie, zombie);

    /** Raises the shield, lets ticks pass, then posts the block of the zombie's hit. */
    private LivingShieldBlockEvent raiseAndBlock(int ticks) {
        // startUsingItem records the current tick count, so the loop below makes the use time seen
        // by the block event exactly equal to ticks.
        player.startUsingItem(SHIELD);
        NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(player, SHIELD));
        for (int tick = 0; tick < ticks; tick++) level.tick();
        // post returns the event, which lets callers read the shield damage that a listener set on
        // it.
        return NeoForge.EVENT_BUS.post(new LivingShieldBlockEvent(player, melee, true));
    }

    @Test
    void neoForgeBashesInTheWindowOutsideTheCooldown() {
        new ShieldBashLite();
        zombie.setPos(2, 0, 0);
        zombie.setDeltaMovement(-0.2, 0.1, 0.3);
        // A use time of 21 ticks is outside the window, so nothing is sent. The next raise starts
        // at tick 21 and blocks after 20 ticks, which is inside the window.
        raiseAndBlock(21);
        assertEquals(0, level.particlesSent);
        assertEquals(1.0f, raiseAndBlock(20).getShieldDamage());
        assertEquals(48, level.particlesSent);
        assertEquals(0.175, zombie.getDeltaMovement().x, 1e-9);
        assertEquals(0.05, zombie.getDeltaMovement().y, 1e-9);
        assertEquals(7, zombie.getEffect(MobEffects.SLOWNESS).amplifier());
        assertEquals(40, zombie.getEffect(MobEffects.WEAKNESS).duration());
        // 29 ticks after the bash both cooldowns refuse; at 30 both allow.
        raiseAndBlock(25);
        // 25 + 4 = 29 ticks after the bash, the 4-tick use is inside the window, so only the
        // cooldowns keep the count at 48.
        raiseAndBlock(4);
        assertEquals(48, level.particlesSent);
        raiseAndBlock(1);
        assertEquals(96, level.particlesSent);
        // Logging out clears ShieldBashEvents' cooldown, not ShieldBashLogic's.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        // The block comes zero ticks after the last bash, so only the cleared cooldown allows it:
        // 96 + 24 = 120.
        raiseAndBlock(0);
        assertEquals(120, level.particlesSent);
        // Respawned, the player's tick count restarts at zero.
        raiseAndBlock(30);
        player.tickCount = 0;
        // Even with the tick count back at zero, both cooldowns allow the bash: 120 + 48 = 168.
        raiseAndBlock(0);
        assertEquals(168, level.particlesSent);
    }

    @Test
    void fabricBashesAfterBlockedDamage() {
        // No Start event is posted and no ticks pass; on Fabric the bash rests on the blocked
        // damage report alone.
        new ShieldBashLiteFabric().onInitialize();
        player.startUsingItem(SHIELD);
        // The hit was not blocked and 4 damage was taken, so nothing is sent.
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(player, melee, 4, 4, false);
        assertEquals(0, level.particlesSent);
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(player, melee, 4, 0, true);
        assertEquals(24, level.particlesSent);
    }

    @Test
    void fabricLoaderWeavesTheMixin() throws Exception {
        FabricLoaderStandIn.main(new String[] {Woven.class.getName()});
    }

    /** Run by the Fabric Loader stand-in. */
    public static final class Woven {
        /**
         * Woven is loaded through FabricLoaderStandIn's class loader, so the Minecraft, Fabric API
         * and mod classes it uses are separate woven copies, and it must build its own test
         * objects. Particles appear from the isDamageSourceBlocked call alone, and the zombie's 0
         * shows that only the player bashes.
         */
        public static void main(String[] args) {
            var test = new ShieldBashLiteTest();
            test.zombie.startUsingItem(SHIELD);
            test.zombie.isDamageSourceBlocked(test.melee);
            assertEquals(0, test.level.particlesSent);
            test.player.startUsingItem(SHIELD);
            test.player.isDamageSourceBlocked(test.melee);
            assertEquals(24, test.level.particlesSent);
        }
    }
}
