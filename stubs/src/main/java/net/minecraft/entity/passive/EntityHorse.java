// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity.passive;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/** A horse; once tamed it keeps its owner's UUID as a string. */
public class EntityHorse extends EntityAnimal {
    private boolean tame;
    private String ownerUUID = "";

    public EntityHorse(World world) {
        super(world);
        this.func_70105_a(1.4F, 1.6F);
    }

    @Override
    protected boolean func_70650_aV() {
        return true;
    }

    public boolean func_110248_bS() {
        return tame;
    }

    public void func_110234_j(boolean tame) {
        this.tame = tame;
    }

    /** The owner's UUID as a string, empty when there is none. */
    public String func_152119_ch() {
        return ownerUUID;
    }

    public void func_152120_b(String ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    @Override
    public void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        tag.func_74757_a("Tame", tame);
        tag.func_74778_a("OwnerUUID", ownerUUID);
    }

    @Override
    public void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        tame = tag.func_74767_n("Tame");
        ownerUUID = tag.func_74779_i("OwnerUUID");
    }
}
