package com.zennolix.caltarix.common;

import caltarix.api.IInventoryTanks;

import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.common.sort.SlotLocks;

import net.minecraft.item.ItemStack;

/**
 * A backpack's inventory, whether held or worn (the item form) or placed (the tile): its colour,
 * its storage and widget layout, its two tanks, its lock record and the stack it lives in.
 */
public interface IInventoryCaltaRix extends IInventoryTanks, ITwinTanks {

    /** The colour name, which picks the layout. */
    String getColorName();

    /** The internal storage size the layout is built for. */
    int getStorageSize();

    WidgetLayout getLayout();

    /** Every slot, numbered as the layout numbers the inventory. */
    ItemStack[] getInventory();

    /** The lock record, or null when the inventory keeps none. */
    SlotLocks getLocks();

    /** Marks the locks as changed. */
    void dirtyLocks();

    /** The backpack stack the inventory reads from and writes to. */
    ItemStack getParentItemStack();
}
