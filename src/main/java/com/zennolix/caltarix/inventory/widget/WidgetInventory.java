package com.zennolix.caltarix.inventory.widget;

import com.zennolix.caltarix.common.IInventoryCaltaRix;
import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.inventory.InventoryActions;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidTank;

/**
 * Per-slot questions about a layout's widgets, answered by their {@link WidgetType}s.
 */
public final class WidgetInventory {
    private WidgetInventory() {
    }

    /**
     * Null where the slot belongs to no widget.
     */
    private static WidgetType typeOf(WidgetLayout layout, int inventoryIndex) {
        int widget = layout.widgetAt(inventoryIndex);
        // -1 means no widget. An unknown kind yields the all-defaults type, not null.
        return widget == WidgetLayout.NONE ? null : WidgetTypes.get(layout.kind(widget));
    }

    /**
     * May this item enter at this slot? False for slots outside any widget.
     */
    public static boolean accepts(WidgetLayout layout, int inventoryIndex, ItemStack stack) {
        WidgetType type = typeOf(layout, inventoryIndex);
        if (type == null) {
            return false;
        }
        int widget = layout.widgetAt(inventoryIndex);
        // The slot number is relative to the widget's first slot. For example, first slot 5 and
        // slotAt 7 give slot 2.
        return type.acceptsAt(layout, widget, layout.slotAt(inventoryIndex) - layout.slotFirst(widget), stack);
    }

    /**
     * The widget's stack limit at this slot, or the fallback when there is no widget or it keeps the default limit.
     */
    public static int limit(WidgetLayout layout, int inventoryIndex, int fallback) {
        WidgetType type = typeOf(layout, inventoryIndex);
        if (type == null) {
            return fallback;
        }
        int limit = type.stackLimit();
        // A type reporting exactly 64 counts as the default, so the fallback wins. For example, a
        // fallback of 16 and a widget limit of 64 give 16.
        return limit == WidgetType.DEFAULT_LIMIT ? fallback : limit;
    }

    /**
     * {@link #limit} with the inventory's own stack limit as fallback.
     */
    public static int limitFor(IInventoryCaltaRix inventory, int inventoryIndex) {
        return limit(inventory.getLayout(), inventoryIndex, inventory.func_70297_j_());
    }

    public static boolean dropsOnClose(WidgetLayout layout, int inventoryIndex) {
        WidgetType type = typeOf(layout, inventoryIndex);
        return type != null && type.dropsOnClose();
    }

    /**
     * Slots outside any widget are always consumable.
     */
    public static boolean consumable(WidgetLayout layout, int inventoryIndex) {
        WidgetType type = typeOf(layout, inventoryIndex);
        return type == null || type.consumable();
    }

    /**
     * Whether any widget of the layout shows the given tank.
     */
    public static boolean showsTank(WidgetLayout layout, int tank) {
        for (int w = 0; w < layout.count(); w++) {
            // WidgetTypes.get never returns null. Asking for NO_TANK matches any widget that shows
            // no tank.
            if (WidgetTypes.get(layout.kind(w)).tank(layout, w) == tank) {
                return true;
            }
        }
        return false;
    }


    /**
     * Transfers between each tank widget's first slot and its tank; true if anything changed.
     */
    public static boolean fillTanks(IInventoryCaltaRix inventory, WidgetLayout layout) {
        boolean changed = false;

        for (int w = 0; w < layout.count(); w++) {
            int tank = WidgetTypes.get(layout.kind(w)).tank(layout, w);
            // Only the widget's first slot is used for the transfer, so a widget with no tank or
            // no slots is skipped.
            if (tank < 0 || layout.slots(w) == 0) {
                continue;
            }
            FluidTank fluid = inventory.getTank(tank);
            if (InventoryActions.transferContainerTank(inventory, fluid, layout.invIndex(w, 0))) {
                changed = true;
            }
        }

        return changed;
    }

    /**
     * Takes one of the item, first from widgets that are consumed first, then from any consumable slot.
     */
    public static boolean consume(IInventory inventory, WidgetLayout layout, Item item) {
        for (int w = 0; w < layout.count(); w++) {
            // Widgets that own no inventory slots are skipped in the first pass.
            if (!layout.ownsInventory(w) || !WidgetTypes.get(layout.kind(w)).consumedFirst()) {
                continue;
            }
            for (int n = 0; n < layout.slots(w); n++) {
                if (takeOne(inventory, layout.invIndex(w, n), item)) {
                    return true;
                }
            }
        }
        // Slots already tried in the first pass are tried again, but they hold none of the item.
        for (int i = 0; i < inventory.func_70302_i_(); i++) {
            if (consumable(layout, i) && takeOne(inventory, i, item)) {
                return true;
            }
        }

        return false;
    }


    private static boolean takeOne(IInventory inventory, int index, Item item) {
        ItemStack stack = inventory.func_70301_a(index);
        if (stack != null && stack.func_77973_b() == item) {
            // Removes exactly one item from the stack.
            inventory.func_70298_a(index, 1);
            return true;
        }
        return false;
    }

    /**
     * The first widget that answers to the given control, or -1.
     */
    public static int control(WidgetLayout layout, WidgetType.Control control) {
        // When several widgets answer, the first in layout order wins.
        for (int w = 0; w < layout.count(); w++) {
            if (WidgetTypes.get(layout.kind(w)).control() == control) {
                return w;
            }
        }
        return -1;
    }
}
