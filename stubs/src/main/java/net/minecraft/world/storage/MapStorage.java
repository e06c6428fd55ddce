// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.world.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.WorldSavedData;

/**
 * Named saved data of a world. Saving writes each dirty entry to a compound kept in memory (the
 * stand-in's "disk"); loading a name that is not live reads it back into a new instance.
 */
public class MapStorage {
    private final Map<String, WorldSavedData> loaded = new HashMap<String, WorldSavedData>();
    private final Map<String, NBTTagCompound> saved = new HashMap<String, NBTTagCompound>();

    /** loadData: the data stored under the name, or null when there is none. */
    public WorldSavedData func_75742_a(Class<? extends WorldSavedData> type, String name) {
        WorldSavedData data = loaded.get(name);
        if (data != null) return data;
        NBTTagCompound nbt = saved.get(name);
        if (nbt == null) return null;
        try {
            data = type.getConstructor(String.class).newInstance(name);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot create " + type.getName() + " for " + name, e);
        }
        data.func_76184_a(nbt);
        loaded.put(name, data);
        return data;
    }

    /** setData */
    public void func_75745_a(String name, WorldSavedData data) {
        loaded.put(name, data);
    }

    /** saveAllData: writes every dirty entry and clears its dirty flag. */
    public void func_75744_a() {
        for (Map.Entry<String, WorldSavedData> e : loaded.entrySet()) {
            if (!e.getValue().func_76188_b()) continue;
            NBTTagCompound nbt = new NBTTagCompound();
            e.getValue().func_76187_b(nbt);
            saved.put(e.getKey(), nbt);
            e.getValue().func_76186_a(false);
        }
    }
}
