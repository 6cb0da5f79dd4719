/*
 * Registers a server-side after-damage listener that passes each hit blocked by a server player to
 * the shield bash logic.
 */
package com.raltario.shieldbashlite;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.server.level.ServerPlayer;

public final class ShieldBashLiteFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, original, actual, blocked) -> {
            // The listener fires for every living entity, so unblocked hits and non-player victims
            // are dropped here.
            if (blocked && entity instanceof ServerPlayer player) {
                ShieldBashLogic.onBlockedMelee(player, source);
            }
        });
    }
}
