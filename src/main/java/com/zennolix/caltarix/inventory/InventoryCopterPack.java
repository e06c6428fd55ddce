package com.zennolix.caltarix.inventory;

import caltarix.api.IInventoryTanks;

import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.item.ItemCopterPack;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fluids.FluidTank;

/**
 * Copter pack inventory: one fuel tank and the engine status, both kept in the root of the pack
 * stack's tag ("fuelTank" and the byte "status"), plus an input and an output slot for moving fuel
 * to and from containers. The two slots are not written to NBT.
 */
public class InventoryCopterPack implements IGearInventory, IInventoryTanks
{
    public static final int SLOT_IN = 0;
    public static final int SLOT_OUT = 1;

    private ItemStack containerStack;
    private final FluidTank fuelTank = new FluidTank(ConfigHandler.COPTER_TANK_CAPACITY);
    private final ItemStack[] inventory = new ItemStack[2];
    private byte status = ItemCopterPack.OFF_MODE;
    /**
     * The tags last loaded or saved, compared by reference in isCurrentFor: the root tag, its
     * fuelTank and its status.
     */
    private NBTBase shownRoot, shownTank, shownStatus;

    public InventoryCopterPack(ItemStack copterPack)
    {
        // The tag must exist because loading and saving dereference it directly.
        this.containerStack = copterPack;
        if(copterPack.field_77990_d == null)
        {
            copterPack.field_77990_d = new NBTTagCompound();
        }
        this.func_70295_k_();
    }

    @Override
    public ItemStack getParentItemStack()
    {
        return this.containerStack;
    }

    /**
     * Rebinding replaces the tank and status with those stored on the new stack.
     */
    public void setContainerStack(ItemStack stack)
    {
        this.containerStack = stack;
        if(stack.field_77990_d == null)
        {
            stack.field_77990_d = new NBTTagCompound();
        }
        this.func_70295_k_();
    }

    /**
     * Whether what this inventory holds is still what the stack stores: the same stack, and the
     * same tag objects as at the last load or save. Saving replaces those tags, so a save made
     * through another inventory of the same stack makes this one stale.
     */
    public boolean isCurrentFor(ItemStack stack)
    {
        NBTTagCompound root = stack == null ? null : stack.field_77990_d;
        return stack == this.containerStack && root != null && root == this.shownRoot
                && root.func_74781_a("fuelTank") == this.shownTank && root.func_74781_a("status") == this.shownStatus;
    }

    public FluidTank getFuelTank()
    {
        return this.fuelTank;
    }

    /** The engine status: ItemCopterPack.OFF_MODE, NORMAL_MODE or HOVER_MODE. */
    public byte getStatus()
    {
        return this.status;
    }

    public void setStatus(byte status)
    {
        this.status = status;
    }

    public int getFuel()
    {
        return this.fuelTank.getFluidAmount();
    }

    public int func_70302_i_()
    {
        return this.inventory.length;
    }

    public ItemStack func_70301_a(int slot)
    {
        return slot >= 0 && slot < this.inventory.length ? this.inventory[slot] : null;
    }

    public ItemStack func_70298_a(int slot, int quantity)
    {
        return this.decrStackSizeNoSave(slot, quantity);
    }

    public ItemStack func_70304_b(int slot)
    {
        return this.func_70301_a(slot);
    }

    /**
     * Only sets the slot: the slots are not part of the saved data.
     */
    public void func_70299_a(int slot, ItemStack stack)
    {
        this.setInventorySlotContentsNoSave(slot, stack);
    }

    @Override
    public void setInventorySlotContentsNoSave(int slot, ItemStack stack)
    {
        if(slot >= 0 && slot < this.inventory.length)
        {
            // An oversized stack is cut down to 64 in place.
            if(stack != null && stack.field_77994_a > this.func_70297_j_())
            {
                stack.field_77994_a = this.func_70297_j_();
            }
            this.inventory[slot] = stack;
        }
    }

    @Override
    public ItemStack decrStackSizeNoSave(int slot, int amount)
    {
        if(slot < 0 || slot >= this.inventory.length || this.inventory[slot] == null)
        {
            return null;
        }
        if(this.inventory[slot].field_77994_a > amount)
        {
            return this.inventory[slot].func_77979_a(amount);
        }
        ItemStack stack = this.inventory[slot];
        this.inventory[slot] = null;
        return stack;
    }

    public String func_145825_b()
    {
        return "container.caltarix:copterPack";
    }

    public boolean func_145818_k_()
    {
        return false;
    }

    @Override
    public int func_70297_j_()
    {
        return 64;
    }

    public void func_70296_d()
    {
        this.saveToNBT(this.containerStack.field_77990_d);
    }

    public boolean func_70300_a(EntityPlayer player)
    {
        return true;
    }

    public void func_70295_k_()
    {
        this.loadFromNBT(this.containerStack.field_77990_d);
    }

    @Override
    public void func_70305_f()
    {
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack)
    {
        // Only the input slot accepts items, and only fuel containers.
        return slot == InventoryCopterPack.SLOT_IN && FuelContainers.isFuelContainer(stack);
    }

    /**
     * Moves fuel between the input container and the tank. Saves only when something moved.
     */
    @Override
    public boolean updateTankSlots()
    {
        if(this.inventory[InventoryCopterPack.SLOT_IN] == null)
        {
            return false;
        }
        // The tank is reloaded first, so the transfer starts from the stored state. The tank
        // itself refuses a second kind of fuel.
        this.func_70295_k_();
        boolean moved = FuelContainers.processAll(this.inventory, InventoryCopterPack.SLOT_IN, InventoryCopterPack.SLOT_OUT, this.fuelTank);
        if(moved)
        {
            this.func_70296_d();
        }
        return moved;
    }

    @Override
    public void loadFromNBT(NBTTagCompound compound)
    {
        // A missing tank loads empty and a missing status as off. The tank is cleared first so no
        // stale fuel is kept.
        this.fuelTank.setFluid(null);
        this.fuelTank.readFromNBT(compound.func_74775_l("fuelTank"));
        this.status = compound.func_74771_c("status");
        this.remember(compound);
    }

    @Override
    public void saveToNBT(NBTTagCompound compound)
    {
        // Both entries are written anew, so readers that compare tags by reference see the change.
        compound.func_74782_a("fuelTank", this.fuelTank.writeToNBT(new NBTTagCompound()));
        compound.func_74774_a("status", this.status);
        this.remember(compound);
    }

    private void remember(NBTTagCompound compound)
    {
        this.shownRoot = compound;
        this.shownTank = compound.func_74781_a("fuelTank");
        this.shownStatus = compound.func_74781_a("status");
    }

    @Override
    public FluidTank[] getTanksArray()
    {
        return new FluidTank[]{this.fuelTank};
    }

    @Override
    public void dirtyInventory()
    {
    }

    @Override
    public void dirtyTanks()
    {
        this.func_70296_d();
    }
}
