package com.zennolix.caltarix.inventory;

import com.zennolix.caltarix.common.IInventoryCaltaRix;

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
     * there from the tank, and puts the result in slot {@code inSlot + 1}. Whole containers only,
     * as {@link FuelContainers} moves them, of any fluid the tank takes. The inventory and its
     * tanks are saved when anything moved.
     *
     * @return whether anything moved
     */
    public static boolean transferContainerTank(IInventoryCaltaRix inv, FluidTank tank, int inSlot)
    {
        if (!FuelContainers.process(inv.getInventory(), inSlot, inSlot + 1, tank, fluid -> true))
        {
            return false;
        }
        inv.dirtyTanks();
        inv.dirtyInventory();
        return true;
    }
}
