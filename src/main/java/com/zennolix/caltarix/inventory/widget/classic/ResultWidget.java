/*
 * Creates the crafting output slot as a SlotCrafting tied to the player, the container's
 * craftMatrix and its craftResult at the given index and position. Like the craft grid, it needs
 * the SlotHost to be a ContainerBackpack, since both fields are read through that cast.
 */
package com.zennolix.caltarix.inventory.widget.classic;

import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.inventory.ContainerBackpack;
import com.zennolix.caltarix.inventory.widget.SlotHost;
import com.zennolix.caltarix.inventory.widget.WidgetType;

import net.minecraft.inventory.Slot;
import net.minecraft.inventory.SlotCrafting;

public final class ResultWidget extends WidgetType
{
    @Override
    public Slot createSlot(SlotHost container, WidgetLayout layout, int widget, int slot,
                           int inventoryIndex, int x, int y)
    {
        return new SlotCrafting(container.getPlayer(), ((ContainerBackpack) container).craftMatrix,
                ((ContainerBackpack) container).craftResult, inventoryIndex, x, y);
    }
}
