// Minecraft stand-in.
package net.minecraft.world.entity.monster;

/**
 * Declares no methods, unlike Minecraft's, which declares crossbow charging and attack methods.
 */
public interface CrossbowAttackMob extends RangedAttackMob {
}
