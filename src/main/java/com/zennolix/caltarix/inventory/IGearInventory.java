package com.zennolix.caltarix.inventory;

import caltarix.api.IAsynchronousInventory;

import net.minecraft.item.ItemStack;

/**
 * A gear inventory that knows which item it serves.
 */
public interface IGearInventory extends IAsynchronousInventory
{
    ItemStack getParentItemStack();
}
