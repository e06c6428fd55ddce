package com.zennolix.caltarix.inventory;

import com.zennolix.caltarix.common.layout.StorageIndex;
import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.common.sort.SlotLocks;
import com.zennolix.caltarix.inventory.widget.WidgetStore;

import java.util.Arrays;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/**
 * Reading and writing of a backpack's items and related tags in NBT.
 */
public final class BackpackNbt {

    public static final String ITEMS = "ABPItems";
    public static final String STORAGE_SIZE = "storageSize";

    /**
     * The extended-properties compound. The writer uses EXTENDED; readers
     * also accept the legacy key.
     */
    public static final String EXTENDED = "extendedProperties";
    public static final String LEGACY_EXTENDED = "extended";

    public static final String LOCKED = "ABPLocked";

    /** Every tuple key the backpack core knows. */
    public static final String[] CORE_KEYS = {
            ITEMS, STORAGE_SIZE, "colorName", "lastTime", "special",
            EXTENDED, LEGACY_EXTENDED, "leftTank", "rightTank", LOCKED
    };

    public static boolean isCoreKey(String key) {
        for (String k : CORE_KEYS) if (k.equals(key)) return true;
        return false;
    }

    private BackpackNbt() {}

    /** How many slots a save says the backpack holds. Saves that carry
     *  items but no recorded storage size count as 39 slots; any saved
     *  slot index beyond that raises the result. */
    public static int savedStorage(NBTTagCompound data) {
        // An explicit size wins, but saved slot indices can still raise it; with no size tag and
        // no items the result is 0.
        int saved = data.func_74764_b(STORAGE_SIZE) ? data.func_74762_e(STORAGE_SIZE)
                : (data.func_74764_b(ITEMS) ? StorageIndex.LEGACY_STORAGE : 0);
        NBTTagList list = data.func_150295_c(ITEMS, 10);
        for (int i = 0; i < list.func_74745_c(); i++) {
            // Read unsigned, so indices up to 255 survive the byte: slot 200 is stored as -56 and
            // comes back as 200.
            int slot = list.func_150305_b(i).func_74771_c("Slot") & 0xFF;
            saved = Math.max(saved, StorageIndex.storageOfSavedIndex(slot));
        }
        return saved;
    }

    /** The backpack's extended-properties compound, whichever key wrote it. */
    public static NBTTagCompound readExtended(NBTTagCompound data) {
        // The canonical key wins only when it holds a compound; otherwise the legacy key is read.
        if (data.func_150297_b(EXTENDED, 10)) return data.func_74775_l(EXTENDED);
        return data.func_74775_l(LEGACY_EXTENDED);
    }

    /** Write the extended compound under the canonical key and clear the
     *  legacy one. */
    public static void writeExtended(NBTTagCompound data, NBTTagCompound extended) {
        data.func_74782_a(EXTENDED, extended != null ? extended : new NBTTagCompound());
        // Dropping the legacy key keeps a single copy in the save.
        data.func_82580_o(LEGACY_EXTENDED);
    }

    /** Load the persisted locked-slot set. */
    public static void readLocks(NBTTagCompound data, SlotLocks locks) {
        locks.load(data.func_74759_k(LOCKED));
    }

    /** Write the locked-slot set; an empty set removes the tag. */
    public static void writeLocks(NBTTagCompound data, SlotLocks locks) {
        // Removing the tag leaves saves without locks free of it.
        if (locks.isEmpty()) data.func_82580_o(LOCKED);
        else data.func_74783_a(LOCKED, locks.toInts());
    }

    /**
     * An inventory array of the given size with the saved stacks in place.
     * The given array is reused when it already has that size.
     */
    public static ItemStack[] readItems(NBTTagCompound data, ItemStack[] inventory, int size) {
        ItemStack[] into = inventory != null && inventory.length == size
                ? inventory : new ItemStack[size];
        // A reused array is cleared, so slots missing from the save end up empty.
        Arrays.fill(into, null);

        NBTTagList list = data.func_150295_c(ITEMS, 10);
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound item = list.func_150305_b(i);
            int slot = item.func_74771_c("Slot") & 0xFF;
            // Entries past the array are dropped here, unlike readSlots, which hands them back.
            if (slot < into.length) into[slot] = ItemStack.func_77949_a(item);
        }
        return into;
    }

    /**
     * Read a slot range back out of an NBT list. Entries that cannot go back
     * in are returned as a list rather than dropped.
     *
     * @param offset   where this range starts in the backpack's flat array.
     * @param slots    how many saved slot indices are meaningful.
     * @param countKey optional integer tag holding the real stack size.
     */
    public static NBTTagList readSlots(NBTTagCompound data, String key, ItemStack[] inventory,
                                      int offset, int slots, String countKey) {
        NBTTagList list = data.func_150295_c(key, 10);
        NBTTagList kept = null;
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound item = list.func_150305_b(i);
            int slot = item.func_74771_c("Slot") & 0xFF;
            // Indices are relative to offset; anything outside the range or the array is copied
            // into the returned list so writeSlots can append it again.
            if (slot < slots && offset + slot < inventory.length) {
                ItemStack stack = ItemStack.func_77949_a(item);
                // The integer tag overrides the size read from the stack's own tag, for stacks too
                // large for that field.
                if (stack != null && countKey != null && item.func_74764_b(countKey))
                    stack.field_77994_a = item.func_74762_e(countKey);
                inventory[offset + slot] = stack;
            } else {
                if (kept == null) kept = new NBTTagList();
                kept.func_74742_a(item.func_74737_b());
            }
        }
        return kept;
    }

    /**
     * Write a slot range and the leftover list back into the compound.
     * Returns the total number of items written from the range.
     *
     * @param countKey optional integer tag to store the real stack size under.
     * @param slotTags whether each entry gets a "Slot" byte tag.
     */
    public static int writeSlots(NBTTagCompound data, String key, ItemStack[] inventory,
                                 int offset, int slots, NBTTagList kept, String countKey, boolean slotTags) {
        NBTTagList list = new NBTTagList();
        int items = 0;
        for (int q = 0; q < slots && offset + q < inventory.length; q++) {
            ItemStack stack = inventory[offset + q];
            if (stack == null) continue;
            NBTTagCompound item = new NBTTagCompound();
            // Slot is written relative to offset, matching readSlots, which adds offset back.
            if (slotTags) item.func_74774_a("Slot", (byte) q);
            stack.func_77955_b(item);
            if (countKey != null) item.func_74768_a(countKey, stack.field_77994_a);
            list.func_74742_a(item);
            // Sums stack sizes, not occupied slots.
            items += stack.field_77994_a;
        }
        if (kept != null)
            for (int i = 0; i < kept.func_74745_c(); i++)
                list.func_74742_a(kept.func_150305_b(i).func_74737_b());
        data.func_74782_a(key, list);
        return items;
    }

    /**
     * Write every non-empty slot out as it stands.
     */
    public static NBTTagList writeItems(ItemStack[] inventory) {
        return writeItems(inventory, inventory.length);
    }

    public static NBTTagList writeItems(ItemStack[] inventory, int end) {
        return writeItems(inventory, null, end);
    }

    /** A non-null layout keeps slots that WidgetStore persists apart out of
     *  the list. */
    public static NBTTagList writeItems(ItemStack[] inventory, WidgetLayout layout, int end) {
        NBTTagList items = new NBTTagList();
        for (int i = 0; i < Math.min(end, inventory.length); i++) {
            ItemStack stack = inventory[i];
            if (stack == null) continue;
            // Slots persisted apart are skipped so they are not saved twice.
            if (layout != null && WidgetStore.persistsApart(layout, i)) continue;
            NBTTagCompound item = new NBTTagCompound();
            // Indices must stay below 256 to come back intact through the unsigned read.
            item.func_74774_a("Slot", (byte) i);
            stack.func_77955_b(item);
            items.func_74742_a(item);
        }
        return items;
    }
}
