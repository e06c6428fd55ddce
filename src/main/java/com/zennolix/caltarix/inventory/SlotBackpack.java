package com.zennolix.caltarix.inventory;

import com.zennolix.caltarix.common.IInventoryCaltaRix;
import com.zennolix.caltarix.item.ItemCaltaRix;

import net.minecraft.item.ItemStack;

/**
 * A slot of the backpack's storage grid: it takes anything but another backpack. valid applies
 * the same check without needing a slot.
 */
public class SlotBackpack extends SlotCaltaRix
{
    public SlotBackpack(IInventoryCaltaRix inventory, int id, int x, int y)
    {
        super(inventory, id, x, y);
    }

    public static boolean valid(ItemStack stack)
    {
        return stack != null && !(stack.func_77973_b() instanceof ItemCaltaRix);
    }

    @Override
    public boolean func_75214_a(ItemStack stack)
    {
        return valid(stack);
    }
}
