/*
 * Registers four listeners on the NeoForge event bus when the mod is constructed; its own
 * shield-block listener passes on the damage source only for server-side players whose block held.
 */
package com.raltario.shieldbashlite;

import com.raltario.shieldbashlite.event.ShieldBashEvents;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;

/**
 * ShieldBashLite: when a server player blocks with a shield, hands the blocked damage source to ShieldBashLogic.
 */
@Mod("shieldbashlite")
public final class ShieldBashLite {
    public ShieldBashLite() {
        NeoForge.EVENT_BUS.addListener(ShieldBashLite::onShieldBlock);
        NeoForge.EVENT_BUS.addListener(ShieldBashEvents::onShieldUseStart);
        NeoForge.EVENT_BUS.addListener(ShieldBashEvents::onShieldBlock);
        NeoForge.EVENT_BUS.addListener(ShieldBashEvents::onPlayerLogout);
    }

    private static void onShieldBlock(LivingShieldBlockEvent event) {
        // Non-player entities and client-side player instances are ignored.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // A block that another listener cancelled, or forced without an original block, is
        // skipped.
        if (!event.getOriginalBlock() || !event.getBlocked()) {
            return;
        }
        ShieldBashLogic.onBlockedMelee(player, event.getDamageSource());
    }
}
