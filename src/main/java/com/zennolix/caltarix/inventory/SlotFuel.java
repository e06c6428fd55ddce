/*
 * Limits a slot to items a furnace can burn, the same test InventorySteamJetpack's slot check
 * applies to its fuel slot.
 */
package com.zennolix.caltarix.inventory;

import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntityFurnace;

/**
 * The steam jetpack's firebox slot: takes what a furnace burns.
 */
public class SlotFuel extends Slot
{
    public SlotFuel(IInventory inventory, int index, int x, int y)
    {
        super(inventory, index, x, y);
    }

    @Override
    public boolean func_75214_a(ItemStack stack)
    {
        // These are the items burnFuelItem would light, since both ask the furnace for a burn
        // time.
        return TileEntityFurnace.func_145954_b(stack);
    }
}
