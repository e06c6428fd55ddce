/*
 * Keeps a two-slot item inventory and a pair of air tanks for one gear stack, storing the tank
 * contents in that stack's NBT under a nested compound. Building it or swapping the stack loads
 * the tanks from NBT, and func_70296_d writes them back, so the tanks and the stack match only
 * through those calls. Air fills the left tank first and spills into the right, while draining
 * splits a request through ScubaRules. updateTankSlots wraps both tanks as one tank so
 * AirContainers can move air between the input-slot item and the gear.
 */
package com.zennolix.caltarix.inventory;

import caltarix.api.IInventoryTanks;

import com.zennolix.caltarix.common.ITwinTanks;
import com.zennolix.caltarix.common.ScubaRules;
import com.zennolix.caltarix.config.ConfigHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;

public class InventoryScubaGear implements IGearInventory, IInventoryTanks, ITwinTanks
{

    /**
     * Key of the nested compound inside the stack's tag that holds both tank sub-tags.
     */
    public static final String TAG = "scubaData";
    public static final int SLOT_IN = 0;
    public static final int SLOT_OUT = 1;
    private ItemStack containerStack;
    /**
     * Both tanks share one configured capacity, so getCapacity reports twice that value.
     */
    private final FluidTank leftTank = new FluidTank(ConfigHandler.SCUBA_TANK_CAPACITY);
    private final FluidTank rightTank = new FluidTank(ConfigHandler.SCUBA_TANK_CAPACITY);
    private final ItemStack[] inventory = new ItemStack[2];

    public InventoryScubaGear(ItemStack scubaGear)
    {
        this.containerStack = scubaGear;
        // Gives the stack a tag so the load below, and later saves, have a compound to read from
        // and write into.
        if(scubaGear.field_77990_d == null)
        {
            scubaGear.field_77990_d = new NBTTagCompound();
        }
        this.func_70295_k_();
    }

    public ItemStack getParentItemStack()
    {
        return this.containerStack;
    }

    /**
     * Rebinding reloads the tanks from the new stack, so tank changes not yet saved to the old
     * stack are dropped here.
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

    public FluidTank getLeftTank()
    {
        return this.leftTank;
    }

    public FluidTank getRightTank()
    {
        return this.rightTank;
    }

    public int getAir()
    {
        return this.leftTank.getFluidAmount() + this.rightTank.getFluidAmount();
    }

    public int getCapacity()
    {
        return this.leftTank.getCapacity() + this.rightTank.getCapacity();
    }

    /**
     * Both shares are computed from the levels before any drain, so the right tank's share sees
     * the left tank still full; the sum of the computed shares is returned.
     */
    public int takeAir(int due)
    {
        int fromLeft = ScubaRules.fromFirst(this.leftTank.getFluidAmount(), due);
        int fromRight = ScubaRules.fromSecond(this.leftTank.getFluidAmount(), this.rightTank.getFluidAmount(), due);
        if(fromLeft > 0)
        {
            this.leftTank.drain(fromLeft, true);
        }
        if(fromRight > 0)
        {
            this.rightTank.drain(fromRight, true);
        }
        return fromLeft + fromRight;
    }

    /**
     * Example: offered 500 with 300 free in the left tank, 300 goes left and a 200 copy is offered
     * to the right; the result is the total accepted.
     */
    public int fill(FluidStack air, boolean doFill)
    {
        if(air == null || air.amount <= 0)
        {
            return 0;
        }

        int intoLeft = this.leftTank.fill(air, doFill);
        if(intoLeft >= air.amount)
        {
            return intoLeft;
        }

        // Works on a copy so the caller's stack keeps its original amount.
        FluidStack rest = air.copy();
        rest.amount = air.amount - intoLeft;
        return intoLeft + this.rightTank.fill(rest, doFill);
    }

    /**
     * A simulated fill with a very large amount reports how much of this fluid both tanks can
     * still take, without changing either tank.
     */
    public int room(FluidStack air)
    {
        if(air == null)
        {
            return 0;
        }
        FluidStack all = air.copy();
        all.amount = Integer.MAX_VALUE / 2;
        return this.fill(all, false);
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

    /**
     * Hands back the slot's stack while leaving it in the slot.
     */
    public ItemStack func_70304_b(int slot)
    {
        return this.func_70301_a(slot);
    }

    public void func_70299_a(int slot, ItemStack stack)
    {
        this.setInventorySlotContentsNoSave(slot, stack);
    }

    @Override
    public void setInventorySlotContentsNoSave(int slot, ItemStack stack)
    {
        if(slot >= 0 && slot < this.inventory.length)
        {
            // Clamps by changing the given stack's own size to the 64 limit before storing it.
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
        if(slot >= 0 && slot < this.inventory.length && this.inventory[slot] != null)
        {
            // More than requested: split off the requested count, e.g. 10 held and 3 asked leaves
            // 7; otherwise the whole stack leaves the slot.
            if(this.inventory[slot].field_77994_a > amount)
            {
                return this.inventory[slot].func_77979_a(amount);
            }
            else
            {
                ItemStack stack = this.inventory[slot];
                this.inventory[slot] = null;
                return stack;
            }
        }
        return null;
    }

    public String func_145825_b()
    {
        return "container.caltarix:scubaGear";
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

    /**
     * Writes only the tanks, into the tag set up when the stack was bound.
     */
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
        // Only the input slot accepts anything through this check, and only air containers.
        return slot == InventoryScubaGear.SLOT_IN && AirContainers.isAirContainer(stack);
    }

    public boolean updateTankSlots()
    {
        if(this.inventory[InventoryScubaGear.SLOT_IN] == null)
        {
            return false;
        }

        // Reloads the tanks from the stack first so the transfer starts from what the stack
        // currently holds.
        this.func_70295_k_();

        // Capacity is the sum of both tanks; fill, drain and the readers pass through to this
        // inventory, so the two tanks act as one.
        FluidTank both = new FluidTank(this.getCapacity())
        {
            @Override
            public int fill(FluidStack resource, boolean doFill)
            {
                return InventoryScubaGear.this.fill(resource, doFill);
            }

            @Override
            public FluidStack drain(int maxDrain, boolean doDrain)
            {
                FluidStack kind = this.getFluid();
                if(kind == null)
                {
                    return null;
                }
                // Clamps to the air on hand, e.g. asking 1000 with 600 stored drains and reports
                // 600.
                int amount = Math.min(maxDrain, InventoryScubaGear.this.getAir());
                if(doDrain)
                {
                    InventoryScubaGear.this.takeAir(amount);
                }
                return new FluidStack(kind.getFluid(), amount);
            }

            @Override
            public FluidStack getFluid()
            {
                // The fluid kind comes from the left tank, or the right one when the left is
                // empty; the amount is the total in both.
                FluidStack kind = InventoryScubaGear.this.leftTank.getFluid() != null ? InventoryScubaGear.this.leftTank.getFluid() : InventoryScubaGear.this.rightTank.getFluid();
                return kind == null ? null : new FluidStack(kind.getFluid(), InventoryScubaGear.this.getAir());
            }

            @Override
            public int getFluidAmount()
            {
                return InventoryScubaGear.this.getAir();
            }
        };

        boolean moved = AirContainers.processAll(this.inventory, InventoryScubaGear.SLOT_IN, InventoryScubaGear.SLOT_OUT, both);
        if(moved)
        {
            // Saves to the stack only when AirContainers reports that something moved.
            this.func_70296_d();
        }
        return moved;
    }

    public void loadFromNBT(NBTTagCompound compound)
    {
        NBTTagCompound data = compound.func_74775_l(InventoryScubaGear.TAG);
        // Cleared first because FluidTank.readFromNBT leaves the old fluid in place when the
        // sub-tag marks the tank empty or is missing.
        this.leftTank.setFluid(null);
        this.rightTank.setFluid(null);
        this.leftTank.readFromNBT(data.func_74775_l("leftTank"));
        this.rightTank.readFromNBT(data.func_74775_l("rightTank"));
    }

    public void saveToNBT(NBTTagCompound compound)
    {
        NBTTagCompound data = new NBTTagCompound();
        // Each tank is stored under its own key, and the new compound replaces any earlier one
        // under TAG.
        data.func_74782_a("leftTank", this.leftTank.writeToNBT(new NBTTagCompound()));
        data.func_74782_a("rightTank", this.rightTank.writeToNBT(new NBTTagCompound()));
        compound.func_74782_a(InventoryScubaGear.TAG, data);
    }

    @Override
    public FluidTank[] getTanksArray()
    {
        // A new array each call, but it holds the live tanks, so changes to them reach this
        // inventory.
        return new FluidTank[]{this.leftTank, this.rightTank};
    }

    @Override
    public void dirtyInventory()
    {
    }

    @Override
    public void dirtyTanks()
    {
        // Tank changes are saved to the stack at once.
        this.func_70296_d();
    }
}
