// Example: a zombie's hit blocked by a freshly raised shield, on NeoForge or (argument fabric) Fabric.
package example;

import com.raltario.shieldbashlite.ShieldBashLite;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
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

/**
 * Runs one blocked zombie hit through the mod on either host and prints what the bash left behind:
 * the particle count from the level, the zombie's x motion, whether its navigation is done, and
 * its slowness and weakness effects.
 */
public final class ShieldBashExample {
    private ShieldBashExample() {
    }

    public static void main(String[] args) {
        // A missing argument or any first argument other than fabric selects NeoForge.
        boolean fabric = args.length > 0 && args[0].equals("fabric");
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        // The zombie's damage source names it as both the direct and the causing entity, as a
        // plain melee hit.
        Mob zombie = new Mob(new EntityType<Mob>(1.95f), level);
        zombie.setPos(3, 0, 0);
        DamageSource source = new DamageSource(zombie, zombie);
        ItemStack shield = new ItemStack(Items.SHIELD);
        // The shield goes up before any level tick, so the player's use time is zero ticks when
        // the block is checked, and isDamageSourceBlocked returns true.
        player.startUsingItem(shield);
        if (!fabric) {
            // The mod object is built before the Start post, so anything it registers on the bus
            // sees that event.
            new ShieldBashLite();
            NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(player, shield));
        }
        // The zombie walks up and strikes; the shield blocks it.
        zombie.getNavigation().moveTo(player, 1.0);
        // The approach motion of -0.2 on x points from x = 3 toward the player at the origin; the
        // printout shows what the bash leaves of it.
        zombie.setDeltaMovement(-0.2, 0.0, 0.0);
        boolean blocked = player.isDamageSourceBlocked(source);
        // Base damage 4 with 0 taken reports a hit the shield fully absorbed; it reaches only
        // listeners registered before main, such as the main entrypoints FabricLoaderStandIn runs.
        if (fabric) ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(player, source, 4, 0, blocked);
        else NeoForge.EVENT_BUS.post(new LivingShieldBlockEvent(player, source, blocked));
        // getEffect gives null for an effect that was never applied, and %s prints it as null.
        System.out.printf("Blocked hit: %d particles sent, zombie motion x %s, navigation done %s,%n  %s,%n  %s%n",
                level.particlesSent, zombie.getDeltaMovement().x, zombie.getNavigation().isDone(),
                zombie.getEffect(MobEffects.SLOWNESS), zombie.getEffect(MobEffects.WEAKNESS));
    }
}
