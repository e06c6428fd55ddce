/*
 * Wraps a pack item stack as a two-slot inventory with two fuel tanks, keeping tank contents and
 * the lit flag in a compound under the stack's tag. The constructor and setContainerStack make
 * sure the stack has a tag and load from it, and func_70296_d writes back, so tank or flag changes
 * persist only after it runs. The two tanks act as one pool: fill pours left then right, takeFuel
 * drains left first, and updateTankSlots shows both as a single FluidTank to FuelContainers. The
 * static isLit and hasFuel read the saved tag directly without building an instance.
 */
package com.zennolix.caltarix.inventory;

import caltarix.api.IInventoryTanks;

import com.zennolix.caltarix.common.ITwinTanks;
import com.zennolix.caltarix.common.ScubaRules;
import com.zennolix.caltarix.common.StationTransfer;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.reference.GeneralReference;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;

/**
 * Inventory model for the Flamethrower Pack: a fuel input slot, an output slot and two fuel reservoirs
 * (left/right) that behave as one tank. Persisted under the "flamethrowerData" NBT tag on the pack item.
 */
public class InventoryFlamethrowerPack implements IGearInventory, IInventoryTanks, ITwinTanks
{
    /**
     * Key of the sub-compound; loadFromNBT, saveToNBT, isLit and hasFuel all depend on this same
     * key.
     */
    public static final String TAG = "flamethrowerData";

    public static final int SLOT_IN = 0;
    public static final int SLOT_OUT = 1;

    /**
     * Stack whose tag backs all saved state; setContainerStack swaps it and reloads from the new
     * stack.
     */
    private ItemStack containerStack;

    /**
     * Each tank's capacity is read from config when the object is built, so a configured 1000
     * gives getCapacity 2000.
     */
    private final FluidTank leftTank = new FluidTank(ConfigHandler.FLAMETHROWER_TANK_CAPACITY);
    private final FluidTank rightTank = new FluidTank(ConfigHandler.FLAMETHROWER_TANK_CAPACITY);
    /**
     * Left before right; this is the order getTanksArray hands out.
     */
    private final FluidTank[] tanks = {leftTank, rightTank};

    /**
     * Indexed by SLOT_IN and SLOT_OUT; saveToNBT writes only the tanks and the flag, so slot
     * contents live only in this object.
     */
    private final ItemStack[] inventory = new ItemStack[2];
    private boolean on;

    public InventoryFlamethrowerPack(ItemStack pack)
    {
        containerStack = pack;
        // Creating the tag here lets the load below and later saves work on a stack that arrived
        // without one.
        if (pack.field_77990_d == null) pack.field_77990_d = new NBTTagCompound();
        func_70295_k_();
    }

    public static boolean isLit(ItemStack pack)
    {
        // Reads the saved flag rather than a live instance, so it reflects the last save.
        return pack != null && pack.field_77990_d != null
                && pack.field_77990_d.func_74775_l(TAG).func_74767_n("on");
    }

    public static boolean hasFuel(ItemStack pack)
    {
        if (pack == null || pack.field_77990_d == null) return false;
        NBTTagCompound data = pack.field_77990_d.func_74775_l(TAG);
        // Checks the "Amount" each tank wrote when saved; fuel in either tank counts.
        return data.func_74775_l("leftTank").func_74762_e("Amount") > 0
                || data.func_74775_l("rightTank").func_74762_e("Amount") > 0;
    }

    @Override public ItemStack getParentItemStack() { return containerStack; }

    public void setContainerStack(ItemStack stack)
    {
        containerStack = stack;
        if (stack.field_77990_d == null) stack.field_77990_d = new NBTTagCompound();
        func_70295_k_();
    }

    @Override public FluidTank getLeftTank() { return leftTank; }
    @Override public FluidTank getRightTank() { return rightTank; }

    public boolean isOn() { return on; }
    public void setOn(boolean on) { this.on = on; }

    // region fuel accounting

    /** Total fuel across both tanks. */
    public int getFuel()
    {
        return leftTank.getFluidAmount() + rightTank.getFluidAmount();
    }

    /** Total fuel capacity across both tanks. */
    public int getCapacity()
    {
        return leftTank.getCapacity() + rightTank.getCapacity();
    }

    /** Fuel fluid currently stored, preferring the left tank; null when empty. */
    public Fluid getFuelFluid()
    {
        // Uses the left tank's fluid if it holds any, otherwise the right's, which may itself be
        // null or empty; the amount check below turns an empty stack into null.
        FluidStack kind = leftTank.getFluidAmount() > 0 ? leftTank.getFluid() : rightTank.getFluid();
        return kind != null && kind.amount > 0 ? kind.getFluid() : null;
    }

    /** Burn up to 'amount', drawing the left tank first. Returns the amount actually consumed. */
    public int takeFuel(int amount)
    {
        // ScubaRules splits the request from the current amounts; both splits read the left amount
        // before any drain, so they must be computed before the drains below.
        int fromLeft = ScubaRules.fromFirst(leftTank.getFluidAmount(), amount);
        int fromRight = ScubaRules.fromSecond(leftTank.getFluidAmount(), rightTank.getFluidAmount(), amount);
        if (fromLeft > 0) leftTank.drain(fromLeft, true);
        if (fromRight > 0) rightTank.drain(fromRight, true);
        // Returns the planned split, not the amounts reported back by drain.
        return fromLeft + fromRight;
    }

    /** Pour fuel into the left tank first, overflowing into the right; returns the amount accepted. */
    public int fill(FluidStack resource, boolean doFill)
    {
        if (!GeneralReference.isValidFuel(resource)) return 0;
        Fluid stored = getFuelFluid();
        // Fluid must match what is stored, or the pack must be empty, so both tanks only ever hold
        // one fuel.
        if (!StationTransfer.sameOrEmpty(stored == null ? null : stored.getName(), resource.getFluid().getName())) return 0;
        int accepted = leftTank.fill(resource, doFill);
        // Left tank took everything, so the right is untouched.
        if (accepted >= resource.amount) return accepted;
        // Copy keeps the caller's stack unchanged; e.g. 1500 offered, left takes 1000, and 500 is
        // offered to the right, returning 1000 plus what it accepts.
        FluidStack remainder = resource.copy();
        remainder.amount = resource.amount - accepted;
        return accepted + rightTank.fill(remainder, doFill);
    }

    // endregion

    // region IInventory

    @Override public int func_70302_i_() { return inventory.length; }

    @Override
    public ItemStack func_70301_a(int slotID)
    {
        // Out-of-range slots read as null instead of throwing.
        return slotID >= 0 && slotID < inventory.length ? inventory[slotID] : null;
    }

    @Override
    public ItemStack func_70298_a(int slotID, int quantity)
    {
        return decrStackSizeNoSave(slotID, quantity);
    }

    @Override public ItemStack func_70304_b(int slotID) { return func_70301_a(slotID); }

    @Override
    public void func_70299_a(int slotID, ItemStack itemStack)
    {
        setInventorySlotContentsNoSave(slotID, itemStack);
    }

    @Override
    public void setInventorySlotContentsNoSave(int slotID, ItemStack itemStack)
    {
        if (slotID < 0 || slotID >= inventory.length) return;
        // Stacks over the 64 limit are cut down in place, altering the stack passed in.
        if (itemStack != null && itemStack.field_77994_a > func_70297_j_()) itemStack.field_77994_a = func_70297_j_();
        inventory[slotID] = itemStack;
    }

    @Override
    public ItemStack decrStackSizeNoSave(int slotID, int amount)
    {
        if (slotID < 0 || slotID >= inventory.length || inventory[slotID] == null) return null;
        // Splits off the requested count when more remains, e.g. 10 held and 4 asked leaves 6;
        // otherwise the whole stack is returned and the slot cleared.
        if (inventory[slotID].field_77994_a > amount)
        {
            return inventory[slotID].func_77979_a(amount);
        }
        ItemStack stack = inventory[slotID];
        inventory[slotID] = null;
        return stack;
    }

    public String func_145825_b()
    {
        return "container.caltarix:flamethrowerPack";
    }

    public boolean func_145818_k_() { return false; }

    @Override public int func_70297_j_() { return 64; }

    @Override public void func_70296_d()
    {
        // Writes into the container stack's tag, which the constructor or setContainerStack
        // created.
        saveToNBT(containerStack.field_77990_d);
    }

    @Override public boolean func_70300_a(EntityPlayer player) { return true; }

    @Override public void func_70295_k_()
    {
        // Replaces in-memory tank contents and flag with the saved state.
        loadFromNBT(containerStack.field_77990_d);
    }

    @Override public void func_70305_f() { }

    @Override
    public boolean func_94041_b(int slotID, ItemStack itemStack)
    {
        // Only the input slot accepts items, and only fuel containers.
        return slotID == SLOT_IN && FuelContainers.isFuelContainer(itemStack);
    }

    @Override
    public boolean updateTankSlots()
    {
        if (inventory[SLOT_IN] == null) return false;
        // Reloads first so the transfer starts from saved amounts; unsaved tank changes are
        // dropped here.
        func_70295_k_();
        // Adapter with the combined capacity whose fill and drain go through the pack methods, so
        // left-first order and fuel checks still apply.
        FluidTank both = new FluidTank(getCapacity())
        {
            @Override
            public int fill(FluidStack resource, boolean doFill)
            {
                return InventoryFlamethrowerPack.this.fill(resource, doFill);
            }

            @Override
            public FluidStack drain(int maxDrain, boolean doDrain)
            {
                Fluid kind = InventoryFlamethrowerPack.this.getFuelFluid();
                if (kind == null) return null;
                // Limited to the total fuel; with doDrain false nothing is removed and the stack
                // only reports what could be drained.
                int amount = Math.min(maxDrain, InventoryFlamethrowerPack.this.getFuel());
                if (doDrain) takeFuel(amount);
                return new FluidStack(kind, amount);
            }

            @Override
            public FluidStack getFluid()
            {
                Fluid kind = InventoryFlamethrowerPack.this.getFuelFluid();
                return kind == null ? null : new FluidStack(kind, InventoryFlamethrowerPack.this.getFuel());
            }

            @Override
            public int getFluidAmount()
            {
                return InventoryFlamethrowerPack.this.getFuel();
            }
        };
        boolean moved = FuelContainers.processAll(inventory, SLOT_IN, SLOT_OUT, both);
        // Saves only when FuelContainers reports a transfer.
        if (moved) func_70296_d();
        return moved;
    }

    // endregion

    // region NBT persistence

    @Override
    public void loadFromNBT(NBTTagCompound compound)
    {
        NBTTagCompound data = compound.func_74775_l(TAG);
        // Cleared first because FluidTank.readFromNBT does not clear a tank when the compound
        // holds no fluid, which would keep stale fuel.
        leftTank.setFluid(null);
        rightTank.setFluid(null);
        leftTank.readFromNBT(data.func_74775_l("leftTank"));
        rightTank.readFromNBT(data.func_74775_l("rightTank"));
        on = data.func_74767_n("on");
    }

    @Override
    public void saveToNBT(NBTTagCompound compound)
    {
        // A fresh compound replaces only the TAG entry, leaving other keys on the stack's tag
        // alone.
        NBTTagCompound data = new NBTTagCompound();
        data.func_74782_a("leftTank", leftTank.writeToNBT(new NBTTagCompound()));
        data.func_74782_a("rightTank", rightTank.writeToNBT(new NBTTagCompound()));
        data.func_74757_a("on", on);
        compound.func_74782_a(TAG, data);
    }

    // endregion

    // region IInventoryTanks

    @Override public FluidTank[] getTanksArray() { return tanks; }
    /**
     * Does nothing, so slot changes are not saved through this path.
     */
    @Override public void dirtyInventory() { }
    /**
     * Tank changes are saved to the stack at once.
     */
    @Override public void dirtyTanks() { func_70296_d(); }

    // endregion
}
