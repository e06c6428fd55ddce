// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.world;

import net.minecraftforge.common.DimensionManager;

/** A server world; it registers itself with DimensionManager under its dimension id. */
public class WorldServer extends World {
    public WorldServer(int dimension) {
        super(false, dimension);
        DimensionManager.setWorld(dimension, this);
    }
}
