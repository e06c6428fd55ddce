// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity.passive;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * Keeps a tameable wolf's anger in a plain field, unlike Minecraft, which holds it in the synced
 * data watcher.
 */
public class EntityWolf extends EntityTameable {
    private boolean angry;

    public EntityWolf(World world) {
        super(world);
        this.func_70105_a(0.6F, 0.8F);
    }

    @Override
    protected boolean func_70650_aV() {
        return true;
    }

    public boolean func_70919_bu() {
        return angry;
    }

    public void func_70916_h(boolean angry) {
        this.angry = angry;
    }

    @Override
    public void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        tag.func_74757_a("Angry", angry);
    }

    @Override
    public void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        angry = tag.func_74767_n("Angry");
    }
}
