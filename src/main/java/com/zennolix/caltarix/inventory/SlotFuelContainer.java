/*
 * Slot for fuel containers: only an input slot accepts them, so output slots take nothing placed
 * by hand, and when an input slot changes on the server a tank inventory runs updateTankSlots
 * before the usual change handling.
 */
package com.zennolix.caltarix.inventory;

import caltarix.api.IInventoryTanks;

import com.zennolix.caltarix.util.Utils;

import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class SlotFuelContainer extends Slot
{
    private final boolean input;

    public SlotFuelContainer(IInventory inventory, int index, int x, int y, boolean input)
    {
        super(inventory, index, x, y);
        this.input = input;
    }

    public boolean func_75214_a(ItemStack stack)
    {
        return this.input && FuelContainers.isFuelContainer(stack);
    }

    public void func_75218_e()
    {
        if(this.input && Utils.inServer() && this.field_75224_c instanceof IInventoryTanks)
        {
            ((IInventoryTanks)this.field_75224_c).updateTankSlots();
        }
        super.func_75218_e();
    }
}
