package caltarix.api;

import net.minecraft.item.ItemStack;

/**
 * A special backpack slot type. Its id is what a {@link BackpackShape} lists.
 */
public interface BackpackWidget {

    /** Shift priority meaning the widget takes no part in shift-clicking. */
    int NO_SHIFT = Integer.MIN_VALUE;

    int DEFAULT_STACK_LIMIT = 64;

    /** The widget's id, as listed in {@link BackpackShape#getWidgets()}. */
    String getId();

    /** How many slots the widget has. */
    int getSlots();

    /** Whether the stack may go into the widget's slots. */
    boolean accepts(ItemStack stack);

    /** Items per slot. */
    default int getStackLimit() {
        return DEFAULT_STACK_LIMIT;
    }

    /**
     * Returning NO_SHIFT keeps the widget out of shift-clicking unless an implementation overrides
     * this.
     */
    default int getShiftPriority() {
        return NO_SHIFT;
    }

    /**
     * The icon drawn over the widget's empty slots; null for none.
     */
    default ItemStack getGhostIcon() {
        return null;
    }
}
