// Minecraft stand-in.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class Level {
    public final List<Entity> entities = new ArrayList<>();
    private long gameTime;

    /**
     * Derived from the subclass; Minecraft's Level stores this flag.
     */
    public boolean isClientSide() { return !(this instanceof ServerLevel); }
    public long getGameTime() { return gameTime; }

    public void tick() {
        gameTime++;
        entities.forEach(Entity::tick);
    }
}
