// Example host session: a zombie's hit blocked by a freshly raised shield, played as NeoForge would.
package example;

import com.raltario.shieldbashlite.ShieldBashLite;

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

public final class ShieldBashExample {
    private ShieldBashExample() {
    }

    public static void main(String[] args) {
        new ShieldBashLite();
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        Mob zombie = new Mob(new EntityType<Mob>(1.95f), level);
        zombie.setPos(3, 0, 0);
        DamageSource source = new DamageSource(zombie, zombie);
        ItemStack shield = new ItemStack(Items.SHIELD);
        player.startUsingItem(shield);
        NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(player, shield));
        for (int tick = 0; tick < 5; tick++) level.tick();
        for (String hit : new String[] {"Hit 5 ticks after the raise", "Hit 1 tick later, in the cooldown"}) {
            // The zombie walks at the player and strikes; the game's shield check blocks it.
            zombie.getNavigation().moveTo(player, 1.0);
            zombie.setDeltaMovement(-0.2, 0.0, 0.0);
            LivingShieldBlockEvent event = NeoForge.EVENT_BUS.post(new LivingShieldBlockEvent(player, source, player.isDamageSourceBlocked(source)));
            System.out.printf("%s: shield damage %s, %d particles sent so far, zombie motion x %s, navigation done %s,%n  %s,%n  %s%n",
                    hit, event.getShieldDamage(), level.particlesSent, zombie.getDeltaMovement().x, zombie.getNavigation().isDone(),
                    zombie.getEffect(MobEffects.SLOWNESS), zombie.getEffect(MobEffects.WEAKNESS));
            level.tick();
        }
    }
}
