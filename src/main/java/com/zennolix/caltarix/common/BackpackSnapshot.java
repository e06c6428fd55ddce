/*
 * Freezes a backpack inventory's stack, colour, tank contents, tank capacities and slots at
 * construction, so later changes to the inventory do not show through. Every accessor returns a
 * fresh copy, and an index outside the arrays yields null, or 0 for a capacity, instead of
 * throwing.
 */
package com.zennolix.caltarix.common;

import caltarix.api.IBackpackView;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;

/**
 * The read-only, defensively copied view {@link ApiProvider#getWornBackpack} hands out:
 * everything is copied at construction and again on every read.
 */
final class BackpackSnapshot implements IBackpackView {

    private final ItemStack stack;
    private final String colorName;
    /** Null entries mark empty tanks; non-null were copied at construction. */
    private final FluidStack[] fluids;
    /**
     * One entry per tank, at the same index as its fluid.
     */
    private final int[] capacities;
    /** Null entries mark empty slots; non-null were copied at construction. */
    private final ItemStack[] slots;

    BackpackSnapshot(IInventoryCaltaRix pack) {
        ItemStack live = pack.getParentItemStack();
        // The parent stack may be null; the snapshot then keeps null and getStack returns null.
        this.stack = live == null ? null : live.func_77946_l();
        this.colorName = pack.getColorName();

        FluidTank[] tanks = pack.getTanksArray();
        this.fluids = new FluidStack[tanks.length];
        this.capacities = new int[tanks.length];
        for (int i = 0; i < tanks.length; i++) {
            FluidStack fluid = tanks[i].getFluid(); //null while empty
            this.fluids[i] = fluid == null ? null : fluid.copy();
            // Recorded even for an empty tank, so its size is known while its fluid is null.
            this.capacities[i] = tanks[i].getCapacity();
        }

        ItemStack[] live_slots = pack.getInventory();
        this.slots = new ItemStack[live_slots.length];
        for (int i = 0; i < live_slots.length; i++) {
            this.slots[i] = live_slots[i] == null ? null : live_slots[i].func_77946_l();
        }
    }

    @Override
    public ItemStack getStack() {
        // A new copy on each call, so one caller's changes cannot reach the snapshot or another
        // caller.
        return stack == null ? null : stack.func_77946_l();
    }

    @Override
    public String getColorName() {
        return colorName;
    }

    @Override
    public int getTankCount() {
        return fluids.length;
    }

    @Override
    public FluidStack getTankFluid(int tank) {
        // With two tanks, getTankFluid(2) and getTankFluid(-1) both return null, just like an
        // empty tank.
        return tank < 0 || tank >= fluids.length || fluids[tank] == null
                ? null : fluids[tank].copy();
    }

    @Override
    public int getTankCapacity(int tank) {
        // An out-of-range index reads as a tank of capacity 0.
        return tank < 0 || tank >= capacities.length ? 0 : capacities[tank];
    }

    @Override
    public int getSlotCount() {
        return slots.length;
    }

    @Override
    public ItemStack getSlot(int slot) {
        // Same rules as the tanks: out of range or empty gives null, otherwise a copy.
        return slot < 0 || slot >= slots.length || slots[slot] == null
                ? null : slots[slot].func_77946_l();
    }
}
