package com.raltario.shieldbashlite.mixin;

import com.raltario.shieldbashlite.ShieldBashLogic;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Injecting at RETURN only reads the final block result and never replaces it, so blocking itself
 * is unchanged.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityShieldMixin {

    /**
     * После успешного блока щитом запускаем свою логику.
     */
    @Inject(method = "isDamageSourceBlocked", at = @At("RETURN"))
    private void shieldbashlite$afterShieldCheck(DamageSource source, CallbackInfoReturnable<Boolean> cir) {
        // cir.getReturnValueZ() == true -> источник реально был заблокирован
        if (!cir.getReturnValueZ()) return;
        // Only ServerPlayer instances go on; other entities that block are left alone.
        if (!((Object) this instanceof ServerPlayer player)) return;

        ShieldBashLogic.onBlockedMelee(player, source);
    }
}
