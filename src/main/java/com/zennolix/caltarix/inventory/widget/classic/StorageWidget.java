/*
 * Defines the backpack's main storage grid as SlotBackpack slots over the container's inventory,
 * accepted through the same SlotBackpack.valid check. It is the only type among these that reports
 * itself sortable, and it places its slots in the CHEST section. The SlotHost must be a
 * ContainerBackpack for createSlot's cast.
 */
package com.zennolix.caltarix.inventory.widget.classic;

import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.inventory.ContainerBackpack;
import com.zennolix.caltarix.inventory.SlotBackpack;
import com.zennolix.caltarix.inventory.widget.SlotHost;
import com.zennolix.caltarix.inventory.widget.WidgetType;

import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public final class StorageWidget extends WidgetType
{
    @Override
    public Slot createSlot(SlotHost container, WidgetLayout layout, int widget, int slot,
                           int inventoryIndex, int x, int y)
    {
        return new SlotBackpack(((ContainerBackpack) container).inventory, inventoryIndex, x, y);
    }

    @Override
    public boolean accepts(ItemStack stack)
    {
        return SlotBackpack.valid(stack);
    }

    @Override
    public boolean sortable()
    {
        return true;
    }

    @Override
    public WidgetType.Section section()
    {
        return WidgetType.Section.CHEST;
    }
}
