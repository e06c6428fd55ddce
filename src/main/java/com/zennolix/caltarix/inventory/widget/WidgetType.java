package com.zennolix.caltarix.inventory.widget;

import com.zennolix.caltarix.common.layout.WidgetLayout;

import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * The behaviour of one kind of {@link WidgetLayout} entry: its slots, filters, storage and controls.
 */
public abstract class WidgetType {

    /**
     * Default shift priority.
     */
    public static final int NO_SHIFT = Integer.MIN_VALUE;

    /**
     * Also the sentinel WidgetInventory.limit reads as "use the fallback".
     */
    public static final int DEFAULT_LIMIT = 64;

    public static final int NO_TANK = -1;

    /**
     * Shared by all types that write no extra keys.
     */
    private static final String[] NO_KEYS = new String[0];

    public enum Section {
        NONE, CHEST, PLAYER, HOTBAR
    }

    /**
     * The job a widget answers to, if any.
     */
    public enum Control { NONE, BACKPACK_BUTTON, ABILITY_TOGGLE, SORT_BUTTON, LOCK_BUTTON }


    /**
     * Types with slots override this; the default throws.
     */
    public Slot createSlot(SlotHost container, WidgetLayout layout, int widget, int slot,
                              int inventoryIndex, int x, int y) {
        // Only types with slots need to override this; every other type throws if asked.
        throw new IllegalStateException(getClass().getSimpleName() + " has no slots");
    }

    public boolean accepts(ItemStack stack) {
        return true;
    }

    /**
     * Per-slot filter; defaults to {@link #accepts}.
     */
    public boolean acceptsAt(WidgetLayout layout, int widget, int slot, ItemStack stack) {
        // The slot index here is relative to the widget's first slot, as WidgetInventory passes
        // it.
        return accepts(stack);
    }

    public int stackLimit() {
        return DEFAULT_LIMIT;
    }

    public int shiftPriority() {
        return NO_SHIFT;
    }


    public boolean shiftTarget(WidgetLayout layout, int widget, int slot) {
        return true;
    }

    public boolean sortable() {
        return false;
    }

    public boolean dropsOnClose() {
        return false;
    }

    public boolean consumable() {
        // By default a widget's slots may be used by consume.
        return true;
    }

    public Section section() {
        return Section.NONE;
    }

    public ItemStack ghost() {
        return null;
    }

    /**
     * Where the widget's slots are saved; null for none.
     */
    public SlotList store() {
        return null;
    }

    /**
     * Extra save keys the widget writes beyond {@link #store()}.
     */
    public String[] keys() {
        return NO_KEYS;
    }

    /**
     * Called after the widget's slots were written, with the number of items written.
     */
    public void stored(NBTTagCompound data, int slots, int items) {
    }

    public boolean consumedFirst() {
        return false;
    }

    /**
     * The tank this widget shows, or {@link #NO_TANK}.
     */
    public int tank(WidgetLayout layout, int widget) {
        // With NO_TANK, fillTanks skips the widget and showsTank matches it only for NO_TANK.
        return NO_TANK;
    }

    public Control control() {
        return Control.NONE;
    }
}
