/*
 * Reads and writes a quiver's item list under QUIVER and a fill byte under QUIVER_FILL in a
 * compound the caller supplies, with slot serialization delegated to BackpackNbt. readQuiverCounts
 * copies per-slot item ids and counts into caller arrays. takeFromQuiver uses those ids and
 * per-slot spent amounts to trim matching stacks in place. It then rewrites the fill byte from
 * what is left, and here the fill is only ever set through writeFill from a total passed to
 * QuiverRules.level.
 */
package com.zennolix.caltarix.inventory.widget.classic;

import com.zennolix.caltarix.common.QuiverFeedRules;
import com.zennolix.caltarix.common.QuiverRules;
import com.zennolix.caltarix.inventory.BackpackNbt;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/**
 * NBT helpers for the quiver slots and their fill level. Everything here works out of whatever
 * {@code NBTTagCompound} is handed in.
 */
public final class QuiverNbt
{
    public static final String QUIVER = "ABPQuiver";
    public static final String QUIVER_FILL = "quiverFill";

    private QuiverNbt() {}

    public static void writeFill(NBTTagCompound data, int total)
    {
        data.func_74774_a(QUIVER_FILL, (byte) QuiverRules.level(total));
    }

    public static NBTTagList readQuiver(NBTTagCompound data, ItemStack[] contents, int offset, int slots)
    {
        return BackpackNbt.readSlots(data, QUIVER, contents, offset, slots, null);
    }

    public static void writeQuiver(NBTTagCompound data, ItemStack[] contents, int offset, int slots, NBTTagList preserved)
    {
        // With no slots and no preserved list, both keys are removed so no empty list or stale
        // fill is left behind.
        if (slots <= 0 && preserved == null)
        {
            data.func_82580_o(QUIVER);
            data.func_82580_o(QUIVER_FILL);
            return;
        }
        int total = BackpackNbt.writeSlots(data, QUIVER, contents, offset, slots, preserved, null, true);
        // When slots is zero or less but a preserved list was given, the fill is computed from 0
        // instead of the written total.
        writeFill(data, slots > 0 ? total : 0);
    }

    public static void readQuiverCounts(NBTTagCompound nbt, int slots, int[] itemIds, int[] counts)
    {
        // n is the smallest of slots and both array lengths, so neither array is overrun; entries
        // at n and beyond are left as they were.
        int n = Math.min(slots, Math.min(itemIds.length, counts.length));
        for (int i = 0; i < n; i++)
            itemIds[i] = counts[i] = 0;
        // The arrays are cleared before the null check, so a null compound yields every slot below
        // n as id 0, count 0.
        if (nbt == null)
            return;
        NBTTagList list = nbt.func_150295_c(QUIVER, 10);
        for (int s = 0; s < list.func_74745_c(); s++)
        {
            NBTTagCompound item = list.func_150305_b(s);
            // The mask limits the slot to 0..255, so a negative stored value becomes 128 or more
            // and is skipped unless n is larger.
            int slot = item.func_74771_c("Slot") & 0xFF;
            // Stacks that carry a tag or a nonzero damage are left out, so their slot keeps id 0
            // and count 0.
            if (slot >= n || item.func_74764_b("tag") || item.func_74765_d("Damage") != 0)
                continue;
            itemIds[slot] = item.func_74765_d("id");
            // A negative stored count is clamped to 0.
            counts[slot] = Math.max(0, item.func_74771_c("Count"));
        }
    }

    /**
     * Returns the number taken; spent is only read, never decremented. Without a QUIVER entry
     * nothing is written.
     */
    public static int takeFromQuiver(NBTTagCompound nbt, int slots, int[] itemIds, int[] spent)
    {
        // Without a quiver list, nothing is removed and the fill byte is left as it was.
        if (nbt == null || !nbt.func_74764_b(QUIVER))
            return 0;
        NBTTagList list = nbt.func_150295_c(QUIVER, 10);
        int n = Math.min(slots, Math.min(itemIds.length, spent.length));
        int removed = 0;
        int total = 0;
        // Walking from the last entry down means removing entry s never shifts the indices still
        // to be visited.
        for (int s = list.func_74745_c() - 1; s >= 0; s--)
        {
            NBTTagCompound item = list.func_150305_b(s);
            int slot = item.func_74771_c("Slot") & 0xFF;
            int count = item.func_74771_c("Count");
            // Only entries whose id still equals the id recorded for their slot are drawn from,
            // and only when that slot has a positive spent amount.
            if (slot < n && spent[slot] > 0 && item.func_74765_d("id") == itemIds[slot])
            {
                // QuiverFeedRules.toRemove decides how much of this entry goes; for example, if it
                // returns 3 for a count of 5, the entry is rewritten with Count 2.
                int taken = QuiverFeedRules.toRemove(spent[slot], count);
                count -= taken;
                removed += taken;
                if (count <= 0)
                    list.func_74744_a(s);
                else
                    item.func_74774_a("Count", (byte) count);
            }
            // The total counts every surviving entry in a slot below slots, drawn from or not; a
            // removed entry has a count of 0 or less and adds nothing.
            if (slot < slots && count > 0)
                total += count;
        }
        // With zero or negative slots, the fill byte is not rewritten.
        if (slots > 0)
        {
            writeFill(nbt, total);
        }
        return removed;
    }
}
