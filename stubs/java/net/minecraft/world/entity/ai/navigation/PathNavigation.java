// Minecraft stand-in.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;

public class PathNavigation {
    private Entity target;

    /**
     * Only stores the target; Minecraft computes a path and reports whether it found one.
     */
    public void moveTo(Entity target, double speed) { this.target = target; }
    public void stop() { target = null; }
    public boolean isDone() { return target == null; }
}
