package com.zennolix.caltarix.inventory;

import caltarix.api.IInventoryTanks;

import com.zennolix.caltarix.util.Utils;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidContainerRegistry;

/**
 * Slot that accepts only registered fluid containers, and of those what its inventory takes in
 * this slot. valid applies the container check without needing a slot.
 */
public class SlotFluid extends SlotCaltaRix
{
    public SlotFluid(IInventory inventory, int id, int x, int y)
    {
        super(inventory, id, x, y);
    }

    public static boolean valid(ItemStack stack)
    {
        return stack != null && FluidContainerRegistry.isContainer(stack);
    }

    @Override
    public boolean func_75214_a(ItemStack stack)
    {
        return stack != null && FluidContainerRegistry.isContainer(stack) && this.field_75224_c.func_94041_b(this.getSlotIndex(), stack);
    }

    @Override
    public void func_75218_e()
    {
        // Tank processing runs only on the server, and before the base change handling.
        if(Utils.inServer() && this.field_75224_c instanceof IInventoryTanks)
        {
            ((IInventoryTanks)this.field_75224_c).updateTankSlots();
        }
        super.func_75218_e();
    }

    public void func_75215_d(ItemStack stack)
    {
        super.func_75215_d(stack);
    }
}
