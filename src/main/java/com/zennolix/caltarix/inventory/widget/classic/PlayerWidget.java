package com.zennolix.caltarix.inventory.widget.classic;

import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.inventory.widget.SlotHost;
import com.zennolix.caltarix.inventory.widget.WidgetType;

import net.minecraft.inventory.Slot;

/** A slot of the vanilla player inventory, shown as either its main grid or its hotbar. */
public final class PlayerWidget extends WidgetType
{
    private final WidgetType.Section section;

    public PlayerWidget(WidgetType.Section section)
    {
        this.section = section;
    }

    @Override
    public Slot createSlot(SlotHost container, WidgetLayout layout, int widget, int slot,
                           int inventoryIndex, int x, int y)
    {
        // Both sections build the same slot; section only changes what section() reports, and
        // inventoryIndex alone picks the index.
        return new Slot(container.getPlayer().field_71071_by, inventoryIndex, x, y);
    }

    @Override
    public WidgetType.Section section()
    {
        return section;
    }
}
