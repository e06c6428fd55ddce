package com.zennolix.caltarix.inventory;

import com.zennolix.caltarix.common.IInventoryCaltaRix;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;

/**
 * What a backpack does with its slots on its own, such as running a tank's bucket slots.
 */
public final class InventoryActions
{
    private InventoryActions()
    {
    }

    /**
     * Empties the filled container in slot {@code inSlot} into the tank, or fills the empty one
     * there from the tank, and puts the result in slot {@code inSlot + 1}. Whole containers only:
     * the tank must take all a filled one holds, or hold all an empty one takes. The inventory and
     * its tanks are saved when anything moved.
     *
     * @return whether anything moved
     */
    public static boolean transferContainerTank(IInventoryCaltaRix inv, FluidTank tank, int inSlot)
    {
        ItemStack stack = inv.func_70301_a(inSlot);
        if (stack == null || tank == null)
        {
            return false;
        }
        ItemStack result;
        FluidStack contained = FluidContainerRegistry.getFluidForFilledItem(stack);
        if (contained != null)
        {
            // fill returns less than the whole amount for a full tank or another fluid.
            if (tank.fill(contained, false) != contained.amount)
            {
                return false;
            }
            result = FluidContainerRegistry.drainFluidContainer(stack);
            if (!fits(inv.func_70301_a(inSlot + 1), result))
            {
                return false;
            }
            tank.fill(contained, true);
        }
        else
        {
            // fillFluidContainer gives null unless the tank's fluid covers the whole container.
            result = FluidContainerRegistry.fillFluidContainer(tank.getFluid(), stack);
            FluidStack taken = FluidContainerRegistry.getFluidForFilledItem(result);
            if (result == null || taken == null || !fits(inv.func_70301_a(inSlot + 1), result))
            {
                return false;
            }
            tank.drain(taken.amount, true);
        }
        inv.decrStackSizeNoSave(inSlot, 1);
        if (result != null)
        {
            ItemStack out = inv.func_70301_a(inSlot + 1);
            if (out == null)
            {
                out = result.func_77946_l();
                out.field_77994_a = 1;
                inv.setInventorySlotContentsNoSave(inSlot + 1, out);
            }
            else
            {
                out.field_77994_a++;
            }
        }
        inv.dirtyTanks();
        inv.dirtyInventory();
        return true;
    }

    /** An empty out slot, or the same item and tags with room for one more. */
    private static boolean fits(ItemStack out, ItemStack result)
    {
        return out == null || result == null
                || (out.func_77969_a(result) && ItemStack.func_77970_a(out, result)
                    && out.field_77994_a < out.func_77976_d());
    }
}
