// NeoForge stand-in.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

public class LivingShieldBlockEvent extends Event {
    private final LivingEntity entity;
    private final DamageSource source;
    private final boolean originalBlock;
    private float shieldDamage;

    public LivingShieldBlockEvent(LivingEntity entity, DamageSource source, boolean originalBlock) {
        this.entity = entity;
        this.source = source;
        this.originalBlock = originalBlock;
    }

    public LivingEntity getEntity() { return entity; }
    public DamageSource getDamageSource() { return source; }
    public boolean getOriginalBlock() { return originalBlock; }
    /**
     * Always returns originalBlock; NeoForge's event has setBlocked, so listeners can change it.
     */
    public boolean getBlocked() { return originalBlock; }
    public float getShieldDamage() { return shieldDamage; }
    public void setShieldDamage(float shieldDamage) { this.shieldDamage = shieldDamage; }
}
