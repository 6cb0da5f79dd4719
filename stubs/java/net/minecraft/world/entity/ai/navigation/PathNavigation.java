// Stand-in for Minecraft's PathNavigation: holds the target a mob walks to.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;

public class PathNavigation {
    private Entity target;

    public boolean moveTo(Entity target, double speed) { this.target = target; return true; }
    public void stop() { target = null; }
    public boolean isDone() { return target == null; }
}
