/*
 * Defines tool slots as SlotTool over the host inventory, accepted through SlotTool.isValidTool
 * and reported as not consumable. They take shift priority 30, between the quiver and the tank.
 * The ghost is a stack of a vanilla item from Items, built on the first call and then reused by
 * the same instance.
 */
package com.zennolix.caltarix.inventory.widget.classic;

import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.inventory.SlotTool;
import com.zennolix.caltarix.inventory.widget.SlotHost;
import com.zennolix.caltarix.inventory.widget.WidgetType;

import net.minecraft.init.Items;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public final class ToolsWidget extends WidgetType
{
    public static final int SHIFT_PRIORITY = 30;

    /** A tool slot ghosts an item that actually is a tool. */
    private ItemStack ghost;

    @Override
    public Slot createSlot(SlotHost container, WidgetLayout layout, int widget, int slot,
                           int inventoryIndex, int x, int y)
    {
        // Takes the host inventory, so unlike the storage, quiver and rope widgets it needs no
        // ContainerBackpack cast.
        return new SlotTool(container.hostInventory(), inventoryIndex, x, y);
    }

    @Override
    public boolean accepts(ItemStack stack)
    {
        return SlotTool.isValidTool(stack);
    }

    @Override
    public boolean consumable()
    {
        return false;
    }

    @Override
    public int shiftPriority()
    {
        return SHIFT_PRIORITY;
    }

    @Override
    public ItemStack ghost()
    {
        if (ghost == null)
            ghost = new ItemStack(Items.field_151035_b);
        return ghost;
    }
}
