// Minecraft stand-in; it joins its level, whose tick reaches it.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private Vec3 position = new Vec3(0, 0, 0), deltaMovement = position;
    public int tickCount;

    /**
     * The entity joins its level when constructed; in Minecraft, a new entity joins only once it
     * is added to the level.
     */
    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; level.entities.add(this); }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public float getBbHeight() { return type.height(); }
    public void tick() { tickCount++; }
}
