package com.zennolix.caltarix.inventory;

import com.zennolix.caltarix.common.IInventoryCaltaRix;

import net.minecraft.item.ItemStack;

/**
 * A quiver slot: it takes what the quiver filter accepts.
 */
public class SlotQuiver extends SlotCaltaRix
{
    public SlotQuiver(IInventoryCaltaRix inventory, int id, int x, int y)
    {
        super(inventory, id, x, y);
    }

    @Override
    public boolean func_75214_a(ItemStack stack)
    {
        return Quiver.accepts(stack);
    }
}
