// Stand-in for Minecraft's CrossbowAttackMob: a mob that shoots a crossbow.
package net.minecraft.world.entity.monster;

public interface CrossbowAttackMob extends RangedAttackMob {
}
