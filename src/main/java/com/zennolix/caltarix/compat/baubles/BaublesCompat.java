package com.zennolix.caltarix.compat.baubles;

import baubles.api.BaublesApi;
import baubles.api.expanded.BaubleExpandedSlots;

import com.zennolix.caltarix.util.LogHelper;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/**
 * The direct Baubles API calls, kept in their own class so the rest of the mod only touches
 * them when Baubles is present.
 */
public final class BaublesCompat
{
    private BaublesCompat()
    {
    }

    /**
     * Registers the back slot type with Baubles Expanded and assigns at least one slot to it,
     * logging when both succeed.
     */
    static void registerBackSlot()
    {
        // The single slot type, "back".
        String back = BackpackBauble.TYPES[0];

        // Slots are assigned only when the type registration succeeds, and the message is logged
        // only when both succeed.
        if (BaubleExpandedSlots.tryRegisterType(back)
            && BaubleExpandedSlots.tryAssignSlotsUpToMinimum(back, 1))
            LogHelper.info("Baubles Expanded found: added a back slot for the Adventure Backpack.");
    }

    private static int slotOf(EntityPlayer player, ItemStack stack)
    {
        IInventory baubles = BaublesApi.getBaubles(player);
        // Yields -1 here, so holds and remove report false instead of failing.
        if (baubles == null || stack == null)
            return -1;

        for (int i = 0; i < baubles.func_70302_i_(); i++)
        {
            // Identity match, so an equal but distinct stack is not found.
            if (baubles.func_70301_a(i) == stack)
                return i;
        }

        return -1;
    }

    public static boolean holds(EntityPlayer player, ItemStack stack)
    {
        return slotOf(player, stack) >= 0;
    }

    /** Removes the exact stack from whichever slot holds it - deletes nothing when absent. */
    public static boolean remove(EntityPlayer player, ItemStack stack)
    {
        int slot = slotOf(player, stack);
        if (slot < 0)
            return false;

        BaublesApi.getBaubles(player).func_70299_a(slot, null);
        return true;
    }

    /**
     * Pops the stack out of its bauble slot into the inventory (or the world when full) -
     * only ever acts on a stack it actually found in the slot.
     */
    public static void eject(EntityPlayer player, ItemStack stack)
    {
        // Removal comes first, so the stack is never in both the slot and the inventory. An absent
        // stack is not duplicated.
        if (!remove(player, stack))
            return;

        if (!player.field_71071_by.func_70441_a(stack))
            player.func_71019_a(stack, false);
    }
}
