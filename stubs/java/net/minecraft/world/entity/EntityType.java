// Minecraft stand-in.
package net.minecraft.world.entity;

/**
 * Holds only a height; Minecraft's type has far more.
 */
public record EntityType<T extends Entity>(float height) {
    public static final EntityType<Entity> ENDER_DRAGON = new EntityType<>(8.0f);
    public static final EntityType<Entity> WITHER = new EntityType<>(3.5f);
}
