// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.Loader;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.Entity;

/** The mods' entity classes by "modId.name". */
public class EntityRegistry {
    private static final Map<String, Class<? extends Entity>> ENTITIES = new LinkedHashMap<String, Class<? extends Entity>>();

    public static void registerModEntity(Class<? extends Entity> entityClass, String entityName, int id, Object mod,
                                         int trackingRange, int updateFrequency, boolean sendsVelocityUpdates) {
        String name = Loader.activeModId() + "." + entityName;
        if (ENTITIES.containsKey(name)) throw new IllegalArgumentException("The entity " + name + " is registered already");
        ENTITIES.put(name, entityClass);
    }

    /** The registered entity classes by name. */
    public static Map<String, Class<? extends Entity>> entities() {
        return ENTITIES;
    }
}
