// NeoForge stand-in.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public final class PlayerEvent {
    /**
     * Extends the bus Event directly, not PlayerEvent as in NeoForge.
     */
    public static final class PlayerLoggedOutEvent extends Event {
        private final Player player;

        public PlayerLoggedOutEvent(Player player) { this.player = player; }

        public Player getEntity() { return player; }
    }
}
