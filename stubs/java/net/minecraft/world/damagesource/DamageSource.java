// Minecraft stand-in.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/**
 * Only two entities here; Minecraft's source also carries a damage type.
 */
public record DamageSource(Entity getDirectEntity, Entity getEntity) {
}
