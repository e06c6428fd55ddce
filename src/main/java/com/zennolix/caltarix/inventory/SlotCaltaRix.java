package com.zennolix.caltarix.inventory;

import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;

/**
 * The base of the mod's slots.
 */
public class SlotCaltaRix extends Slot
{
    public SlotCaltaRix(IInventory inventory, int id, int x, int y)
    {
        super(inventory, id, x, y);
    }
}
