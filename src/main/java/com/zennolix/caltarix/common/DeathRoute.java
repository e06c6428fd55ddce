package com.zennolix.caltarix.common;

/**
 * Where a dying player's equipped backpack goes. Pure and Forge-free: the rules the death
 * handling applies, expressed as plain booleans.
 */
public final class DeathRoute
{
    private DeathRoute() { }

    /** Where the equipped pack ends up. */
    public enum Route
    {
        /** Nothing to do here. */
        NONE,
        /** {@code keepInventory} keeps it. */
        KEEP,
        /** The bauble slot kept it. */
        BAUBLES,
        /** Into a free slot of the grave's inventory. */
        GRAVE_INVENTORY,
        /** The grave takes the pack with the drops. */
        GRAVE_DROPS,
        /** Placed as a block at the death position. */
        PLACE,
        /** Dropped as items. */
        DROP
    }

    /**
     * The decision made before death is processed.
     *
     * @param hasItem          a pack is equipped
     * @param inBauble         the pack is in a bauble slot
     * @param keepInventory    {@code keepInventory} is on
     * @param graveCompat      the grave compatibility flag
     * @param inventoryGrave   the grave stores items in an inventory
     * @param freeSlotInGrave  the grave inventory has a free slot
     */
    public static Route beforeDeath(boolean hasItem, boolean inBauble, boolean keepInventory,
                                    boolean graveCompat, boolean inventoryGrave, boolean freeSlotInGrave)
    {
        // The bauble slot and keepInventory already keep the pack, so nothing is rerouted here.
        // The later onDrops call decides their route.
        if (!hasItem || inBauble || keepInventory) return Route.NONE;
        // All three must hold. Any other case waits for onDrops.
        return (graveCompat && inventoryGrave && freeSlotInGrave) ? Route.GRAVE_INVENTORY : Route.NONE;
    }

    /**
     * The decision made when the drops are handled.
     *
     * @param hasItem             a pack is equipped
     * @param inBauble            the pack is in a bauble slot
     * @param keepInventory       {@code keepInventory} is on
     * @param dropsCancelled      the drops event was cancelled
     * @param graveCompatEnabled  the grave compatibility flag
     * @param hardDrops           the grave takes the drops
     * @param placeOnDeath        placing the pack on death is enabled
     * @param placementOk         the pack can be placed at the position
     */
    public static Route onDrops(boolean hasItem, boolean inBauble, boolean keepInventory,
                                boolean dropsCancelled, boolean graveCompatEnabled, boolean hardDrops,
                                boolean placeOnDeath, boolean placementOk)
    {
        if (!hasItem) return Route.NONE;
        // Order is priority: bauble, then keepInventory, then grave, then placing, then dropping.
        // Moving a check changes which route wins when several apply.
        if (inBauble) return Route.BAUBLES;
        if (keepInventory) return Route.KEEP;
        // A cancelled drops event skips the grave, so the pack is placed or dropped instead.
        if (graveCompatEnabled && hardDrops && !dropsCancelled) return Route.GRAVE_DROPS;
        // Placing needs both the setting and a usable spot. Anything else falls through to a plain
        // drop.
        if (placeOnDeath && placementOk) return Route.PLACE;
        return Route.DROP;
    }
}
