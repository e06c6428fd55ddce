// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.command;

import net.minecraft.entity.Entity;

public interface IEntitySelector {
    /** isEntityApplicable */
    boolean func_82704_a(Entity entity);
}
