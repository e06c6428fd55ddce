package com.zennolix.caltarix.inventory.widget;

import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.inventory.BackpackNbt;

import java.util.Arrays;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/**
 * Reads and writes the NBT a layout's widgets add to a pack, and carries over entries no widget claims.
 */
public final class WidgetStore {
    private WidgetStore() {
    }

    /**
     * The kept lists if they match the layout's widget count, otherwise a fresh array.
     */
    public static NBTTagList[] keptFor(WidgetLayout layout, NBTTagList[] kept) {
        // A length mismatch means the lists came from another layout, so they are discarded.
        return kept != null && kept.length == layout.count() ? kept : new NBTTagList[layout.count()];
    }

    /**
     * Reads the items and each widget's slots into the slot array, keeping each widget's read list in {@code kept}.
     */
    public static ItemStack[] read(NBTTagCompound data, WidgetLayout layout, ItemStack[] inventory, NBTTagList[] kept) {
        // kept must have at least layout.count() entries, for example from keptFor.
        ItemStack[] into = BackpackNbt.readItems(data, inventory, layout.inventorySize());

        for (int w = 0; w < layout.count(); w++) {
            SlotList list = listOf(layout, w);
            // The entry is null for widgets without a store of their own or without slots.
            kept[w] = list == null ? null
                    : BackpackNbt.readSlots(data, list.key, into, layout.invIndex(w, 0), layout.slots(w), list.countKey);
        }

        return into;
    }

    /**
     * @param storage the internal storage size to save.
     */
    public static void write(NBTTagCompound data, WidgetLayout layout, ItemStack[] inventory, NBTTagList[] kept, int storage) {
        // Core items and the storage size are written before any widget's store.
        data.func_74782_a("ABPItems", BackpackNbt.writeItems(inventory, layout, inventory.length));
        data.func_74768_a("storageSize", storage);

        for (int w = 0; w < layout.count(); w++) {
            SlotList list = listOf(layout, w);
            if (list == null) {
                continue;
            }
            int first = layout.invIndex(w, 0);
            // A null or short kept array counts its missing entries as null.
            NBTTagList k = kept != null && w < kept.length ? kept[w] : null;

            // Even an all-empty widget is written when something was kept from the read or
            // dropWhenEmpty is off.
            if (list.dropWhenEmpty && k == null && empty(inventory, first, layout.slots(w))) {
                data.func_82580_o(list.key); /* nothing to write: the list is dropped */
                continue;
            }

            int items = BackpackNbt.writeSlots(data, list.key, inventory, first, layout.slots(w), k, list.countKey, list.slotTags);
            // Called only when the list was written, never after it was dropped.
            WidgetTypes.get(layout.kind(w)).stored(data, layout.slots(w), items);
        }
    }


    /**
     * True when the slot at this index belongs to a widget with its own store.
     */
    public static boolean persistsApart(WidgetLayout layout, int inventoryIndex) {
        int w = layout.widgetAt(inventoryIndex);
        // Checks only that the type has a store; slot count and ownsInventory are not looked at.
        return w != WidgetLayout.NONE && WidgetTypes.get(layout.kind(w)).store() != null;
    }

    /**
     * Copies the entries of the previous tag that are neither in the fresh tag, core keys, nor written by the layout's widgets.
     */
    public static void keepUnknown(NBTTagCompound previous, NBTTagCompound fresh, WidgetLayout layout) {
        if (previous == null) {
            return;
        }
        for (Object o : previous.func_150296_c()) {
            String key = (String) o;
            // Keys of widgets absent from this layout are carried over, so their data survives a
            // layout change.
            if (!fresh.func_74764_b(key) && !BackpackNbt.isCoreKey(key) && !written(layout, key)) {
                fresh.func_74782_a(key, previous.func_74781_a(key).func_74737_b());
            }
        }
    }


    /**
     * The core keys plus every key the layout's widgets write.
     */
    public static String[] readKeys(WidgetLayout layout) {
        // Duplicates are not removed, so a key two widgets write appears twice.
        KeyList keys = new KeyList(BackpackNbt.CORE_KEYS);
        for (int w = 0; w < layout.count(); w++) {
            keysOf(layout, w, keys);
        }
        return keys.toArray();
    }

    /**
     * Feeds the keys a widget writes to the sink, stopping when the sink returns true.
     */
    private static boolean keysOf(com.zennolix.caltarix.common.layout.WidgetLayout layout, int w, KeySink sink) {
        WidgetType type = WidgetTypes.get(layout.kind(w));
        // The store key counts only for widgets that own inventory slots; extra keys count for
        // every widget.
        SlotList list = layout.ownsInventory(w) ? type.store() : null;
        if (list != null && sink.accept(list.key)) {
            return true;
        }
        for (String k : type.keys()) {
            if (sink.accept(k)) {
                return true;
            }
        }
        return false;
    }

    private interface KeySink {
        /** Returns true to stop. */
        boolean accept(String key);
    }

    /**
     * A growable array of keys that never stops the enumeration.
     */
    private static final class KeyList implements KeySink {
        private String[] keys;
        private int size;

        KeyList(String[] core) {
            // Keeps 8 spare places and doubles when full. The array is never shorter than 8, so
            // doubling always grows it.
            keys = java.util.Arrays.copyOf(core, core.length + 8);
            size = core.length;
        }

        @Override
        public boolean accept(String key) {
            if (size == keys.length) {
                keys = java.util.Arrays.copyOf(keys, size * 2);
            }
            keys[size++] = key;
            return false;
        }

        String[] toArray() {
            return java.util.Arrays.copyOf(keys, size);
        }
    }

    /**
     * Whether any widget of the layout writes this key.
     */
    private static boolean written(com.zennolix.caltarix.common.layout.WidgetLayout layout, String key) {
        KeySink match = new KeySink() {
            @Override
            public boolean accept(String k) {
                // A null key never matches.
                return k.equals(key);
            }
        };
        for (int w = 0; w < layout.count(); w++) {
            if (keysOf(layout, w, match)) {
                return true;
            }
        }
        return false;
    }

    private static SlotList listOf(WidgetLayout layout, int w) {
        return layout.ownsInventory(w) && layout.slots(w) > 0 ? WidgetTypes.get(layout.kind(w)).store() : null;
    }


    private static boolean empty(ItemStack[] inventory, int first, int slots) {
        // Stops at the array's end, so slots past it count as empty.
        for (int i = first; i < first + slots && i < inventory.length; i++) {
            if (inventory[i] != null) {
                return false;
            }
        }
        return true;
    }
}
