package caltarix.api;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/**
 * An inventory with variants of the slot edits that don't save.
 */
public interface IAsynchronousInventory extends IInventory {

    /**
     * Like {@link IInventory#setInventorySlotContents(int, ItemStack)}, without saving.
     */
    void setInventorySlotContentsNoSave(int slot, ItemStack stack);

    /**
     * Like {@link IInventory#decrStackSize(int, int)}, without saving.
     */
    ItemStack decrStackSizeNoSave(int slot, int amount);
}
