package com.zennolix.caltarix.inventory.widget;

import caltarix.api.BackpackWidget;

import com.zennolix.caltarix.common.layout.WidgetLayout;

import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * An external mod's widget, wrapping the {@link BackpackWidget} they registered.
 */
public final class ExternalWidgetType extends WidgetType {

    /**
     * Widgets whose stack limit exceeds this store their counts under {@link #COUNT_KEY}.
     */
    private static final int BYTE_COUNT_LIMIT = 127;

    private static final String COUNT_KEY = "ABPCount";

    private final int kind;
    private final BackpackWidget widget;
    private final SlotList store;

    ExternalWidgetType(int kind, BackpackWidget widget) {
        this.kind = kind;
        this.widget = widget;
        // The save key is KEY_PREFIX plus the id. A stack limit of 64 gives no count key, while
        // 256 gives "ABPCount". Slot tags are on, and the store is kept when empty.
        this.store = new SlotList("ABPW:" + widget.getId(), widget.getStackLimit() > BYTE_COUNT_LIMIT ? COUNT_KEY : null, true, false);
    }

    public int kind() {
        return kind;
    }

    public int slots() {
        return widget.getSlots();
    }

    @Override
    public Slot createSlot(SlotHost container, WidgetLayout layout, int widget, int slot, int inventoryIndex, int x, int y) {
        // Only inventoryIndex places the slot; the widget and slot positions are not used.
        return new SlotWidget(container.hostInventory(), inventoryIndex, x, y, this);
    }

    /**
     * Null stacks are refused before the widget is asked.
     */
    @Override
    public boolean accepts(ItemStack stack) {
        return stack != null && widget.accepts(stack);
    }

    @Override
    public int stackLimit() {
        return widget.getStackLimit();
    }

    @Override
    public int shiftPriority() {
        return widget.getShiftPriority();
    }

    @Override
    public SlotList store() {
        return store;
    }

    /**
     * The widget's own icon, as its mod declared it.
     */
    @Override
    public ItemStack ghost() {
        return widget.getGhostIcon();
    }
}
