/*
 * Defines rope slots as SlotRope over the backpack inventory, accepted through ItemRope.is. Each
 * slot is capped at RopeRules.SLOT_LIMIT, and contents are kept in a SlotList of their own under
 * KEY with the separate COUNT_KEY. The ghost is a stack of the mod's rope item, made only once
 * that item exists. The SlotHost must be a ContainerBackpack for createSlot's cast.
 */
package com.zennolix.caltarix.inventory.widget.classic;

import com.zennolix.caltarix.common.RopeRules;
import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.inventory.ContainerBackpack;
import com.zennolix.caltarix.inventory.SlotRope;
import com.zennolix.caltarix.inventory.widget.SlotHost;
import com.zennolix.caltarix.inventory.widget.SlotList;
import com.zennolix.caltarix.inventory.widget.WidgetType;
import com.zennolix.caltarix.item.ItemRope;

import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public final class RopeWidget extends WidgetType
{
    /**
     * The lowest of the classic shift priorities (quiver 20, tools 30, tank 40).
     */
    public static final int SHIFT_PRIORITY = 10;

    /** The NBT key of the rope storage group. */
    public static final String KEY = "ABPRope";

    /** The NBT key of the rope count. */
    public static final String COUNT_KEY = "RopeCount";

    /**
     * A static shared by every RopeWidget, while the ghost below is kept per instance.
     */
    private static final SlotList STORE = new SlotList(KEY, COUNT_KEY, false, true);

    private ItemStack ghost;

    @Override
    public Slot createSlot(SlotHost container, WidgetLayout layout, int widget, int slot,
                           int inventoryIndex, int x, int y)
    {
        return new SlotRope(((ContainerBackpack) container).inventory, inventoryIndex, x, y);
    }

    @Override
    public boolean accepts(ItemStack stack)
    {
        return ItemRope.is(stack);
    }

    @Override
    public int stackLimit()
    {
        return RopeRules.SLOT_LIMIT;
    }

    @Override
    public int shiftPriority()
    {
        return SHIFT_PRIORITY;
    }

    @Override
    public ItemStack ghost()
    {
        // While ModItems.rope is still null, this returns null and leaves ghost unset, so a later
        // call tries again.
        if (ghost == null && ModItems.rope != null)
            ghost = new ItemStack(ModItems.rope);
        return ghost;
    }

    @Override
    public SlotList store()
    {
        return STORE;
    }
}
