// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.world;

import net.minecraft.nbt.NBTTagCompound;

public abstract class WorldSavedData {
    /** mapName: the name the data is stored under. */
    public final String field_76190_i;
    private boolean dirty;

    public WorldSavedData(String name) {
        this.field_76190_i = name;
    }

    /** readFromNBT */
    public abstract void func_76184_a(NBTTagCompound nbt);

    /** writeToNBT */
    public abstract void func_76187_b(NBTTagCompound nbt);

    /** markDirty: the data is written at the next save of its storage. */
    public void func_76185_a() {
        dirty = true;
    }

    /** setDirty */
    public void func_76186_a(boolean dirty) {
        this.dirty = dirty;
    }

    /** isDirty */
    public boolean func_76188_b() {
        return dirty;
    }
}
