// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity.passive;

import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/** An animal a player can tame; the owner is kept as a UUID string. */
public abstract class EntityTameable extends EntityAnimal {
    private boolean tamed;
    private String ownerUUID = "";

    public EntityTameable(World world) {
        super(world);
    }

    public boolean func_70909_n() {
        return tamed;
    }

    public void func_70903_f(boolean tamed) {
        this.tamed = tamed;
    }

    /** getOwnerUUID as a string, empty when there is none. */
    public String func_152113_b() {
        return ownerUUID;
    }

    public void func_152115_b(String ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    /** getOwner: the owning player if loaded in this world, else null. */
    public EntityLivingBase func_70902_q() {
        try {
            return field_70170_p.func_152378_a(UUID.fromString(ownerUUID));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public boolean func_152114_e(EntityLivingBase entity) {
        return entity != null && entity == this.func_70902_q();
    }

    @Override
    public void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        tag.func_74778_a("OwnerUUID", ownerUUID);
        tag.func_74757_a("Tamed", tamed);
    }

    @Override
    public void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        ownerUUID = tag.func_74779_i("OwnerUUID");
        tamed = tag.func_74767_n("Tamed");
    }
}
