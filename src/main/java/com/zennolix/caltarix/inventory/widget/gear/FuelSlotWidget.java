/*
 * Furnace-fuel slot widget: createSlot builds a SlotFuel over the host's inventory, accepts admits
 * only furnace fuel, and shiftPriority reports a fixed rank.
 */
package com.zennolix.caltarix.inventory.widget.gear;

import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.inventory.SlotFuel;
import com.zennolix.caltarix.inventory.widget.SlotHost;
import com.zennolix.caltarix.inventory.widget.WidgetType;

import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntityFurnace;

/**
 * A furnace-style slot: only accepts things that burn as furnace fuel.
 */
public final class FuelSlotWidget extends WidgetType {
    public static final int SHIFT_PRIORITY = 30;

    @Override
    public Slot createSlot(SlotHost container, WidgetLayout layout, int widget, int n,
            int inventoryIndex, int x, int y) {
        // The slot works directly on the host inventory at inventoryIndex, with x and y as its
        // display position.
        return new SlotFuel(container.hostInventory(), inventoryIndex, x, y);
    }

    @Override
    public boolean accepts(ItemStack stack) {
        // Uses the vanilla furnace fuel test, so any stack with a nonzero burn time is accepted.
        return TileEntityFurnace.func_145954_b(stack);
    }

    @Override
    public int shiftPriority() {
        return SHIFT_PRIORITY;
    }
}
