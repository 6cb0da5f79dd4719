// NeoForge stand-in.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

public final class LivingEntityUseItemEvent {
    /**
     * Has no duration and cannot be canceled, unlike NeoForge's Start event.
     */
    public static final class Start extends Event {
        private final LivingEntity entity;
        private final ItemStack item;

        public Start(LivingEntity entity, ItemStack item) { this.entity = entity; this.item = item; }

        public LivingEntity getEntity() { return entity; }
        public ItemStack getItem() { return item; }
    }
}
