package com.zennolix.caltarix.common.layout;

/**
 * The relation between a backpack's storage slots and the inventory indices they occupy.
 * <p>
 * The first 39 storage slots map onto indices 0–38; six reserved slots follow at 39–44, and any
 * further storage continues from index 45.
 */
public final class StorageIndex {

    /** Slots reserved between the legacy storage and the extra storage. */
    public static final int RESERVED_SLOTS = 6;

    /** A legacy backpack's whole storage; nothing is moved for it. */
    public static final int LEGACY_STORAGE = 39;

    /** First inventory index of storage past the reserved slots. */
    public static final int FIRST_EXTRA_STORAGE = LEGACY_STORAGE + RESERVED_SLOTS;

    private StorageIndex() {
    }

    /**
     * Where storage slot {@code k} lives in the inventory.
     */
    public static int inventoryIndex(int k) {
        // For example, slot 38 stays at 38, while slot 39 lands at 45, just past the reserved gap.
        return k < LEGACY_STORAGE ? k : k + RESERVED_SLOTS;
    }

    /**
     * Size of the inventory for a backpack with this many storage slots; never smaller than the
     * legacy storage plus the reserved slots.
     */
    public static int inventorySize(int storageSlots) {
        // For example, 20 storage slots still give 45, and 50 give 56.
        return Math.max(LEGACY_STORAGE + RESERVED_SLOTS, storageSlots + RESERVED_SLOTS);
    }

    /**
     * True when inventory index {@code index} is a storage slot of a backpack with this many.
     * The reserved gap at 39–44 is NOT storage.
     */
    public static boolean isStorageIndex(int index, int storageSlots) {
        if (index < 0) {
            return false;
        }
        if (index < LEGACY_STORAGE) {
            return index < storageSlots;
        }
        // For example, with 40 storage slots, index 45 holds storage slot 39 and is storage, but
        // index 46 is not.
        return index >= FIRST_EXTRA_STORAGE && index - RESERVED_SLOTS < storageSlots;
    }

    /**
     * Storage slots of a backpack whose inventory has {@code inventoryLength} slots; never fewer
     * than the legacy storage.
     */
    public static int storageOfInventory(int inventoryLength) {
        // This is the inverse of inventorySize for inventories of 45 or more. For example, 56
        // gives 50, while anything smaller gives 39.
        return Math.max(LEGACY_STORAGE, inventoryLength - RESERVED_SLOTS);
    }

    /**
     * Storage slots implied by one saved slot index: past the gap, the storage slot it holds plus
     * one; otherwise 0.
     */
    public static int storageOfSavedIndex(int index) {
        // For example, saved index 45 holds storage slot 39, which implies 40 slots. Indices in
        // the legacy range or the gap give 0.
        return index >= FIRST_EXTRA_STORAGE ? index - RESERVED_SLOTS + 1 : 0;
    }
}
