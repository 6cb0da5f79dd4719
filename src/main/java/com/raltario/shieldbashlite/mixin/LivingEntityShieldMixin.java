package com.raltario.shieldbashlite.mixin;

import com.raltario.shieldbashlite.ShieldBashLogic;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Injecting at RETURN only reads the final block result and never replaces it, so blocking itself
 * is unchanged.
 */
@Mixin(class_1309.class)
public abstract class LivingEntityShieldMixin {

    /**
     * После успешного блока щитом запускаем свою логику.
     */
    @Inject(method = "isDamageSourceBlocked", at = @At("RETURN"))
    private void shieldbashlite$afterShieldCheck(class_1282 source, CallbackInfoReturnable<Boolean> cir) {
        // cir.getReturnValueZ() == true -> источник реально был заблокирован
        if (!cir.getReturnValueZ()) return;
        // Only class_3222 instances go on; other entities that block are left alone.
        if (!((Object) this instanceof class_3222 player)) return;

        ShieldBashLogic.onBlockedMelee(player, source);
    }
}
