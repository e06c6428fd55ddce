// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraftforge.common;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.WorldServer;

public class DimensionManager {
    private static final Map<Integer, WorldServer> worlds = new HashMap<Integer, WorldServer>();

    /** The loaded server world of the dimension, or null. */
    public static WorldServer getWorld(int id) {
        return worlds.get(id);
    }

    /** Registers the world of a dimension; null unloads it. */
    public static void setWorld(int id, WorldServer world) {
        if (world == null) worlds.remove(id);
        else worlds.put(id, world);
    }
}
