/*
 * Both the limit and the item check come from RopeRules and ItemRope rather than from the
 * inventory's own stack limit or validity check.
 */
package com.zennolix.caltarix.inventory;

import com.zennolix.caltarix.common.IInventoryCaltaRix;
import com.zennolix.caltarix.common.RopeRules;
import com.zennolix.caltarix.item.ItemRope;

import net.minecraft.item.ItemStack;

/**
 * A slot that accepts only ropes, stacking up to 128.
 */
public class SlotRope extends SlotCaltaRix
{
    public SlotRope(IInventoryCaltaRix inventory, int id, int x, int y)
    {
        super(inventory, id, x, y);
    }

    @Override
    public int func_75219_a()
    {
        return RopeRules.SLOT_LIMIT;
    }

    @Override
    public boolean func_75214_a(ItemStack stack)
    {
        return ItemRope.is(stack);
    }
}
