// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

/** The creeper; it runs on AI tasks, so tasks added to it take effect. */
public class EntityCreeper extends EntityMob {
    public EntityCreeper(World world) {
        super(world);
    }

    @Override
    protected boolean func_70650_aV() {
        return true;
    }
}
