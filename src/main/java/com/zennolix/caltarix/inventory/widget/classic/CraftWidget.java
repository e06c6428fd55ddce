/*
 * Builds each crafting-grid slot over the container's craftMatrix at the given index and position.
 * The SlotHost must be a ContainerBackpack, or the cast throws ClassCastException.
 */
package com.zennolix.caltarix.inventory.widget.classic;

import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.inventory.ContainerBackpack;
import com.zennolix.caltarix.inventory.widget.SlotHost;
import com.zennolix.caltarix.inventory.widget.WidgetType;

import net.minecraft.inventory.Slot;

public final class CraftWidget extends WidgetType
{
    @Override
    public Slot createSlot(SlotHost container, WidgetLayout layout, int widget, int slot,
                           int inventoryIndex, int x, int y)
    {
        return new Slot(((ContainerBackpack) container).craftMatrix, inventoryIndex, x, y);
    }
}
