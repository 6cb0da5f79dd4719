// Stand-in for Minecraft's DamageSource: what struck and who caused it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(Entity getDirectEntity, Entity getEntity) {
}
