// Stand-in for the Inventory Tweaks API: only what caltarix calls.
package invtweaks.api.container;

/** The parts of a container's slots Inventory Tweaks tells apart. */
public enum ContainerSection {
    /** The whole player inventory. */
    INVENTORY,
    /** The player's hotbar. */
    INVENTORY_HOTBAR,
    /** The player's main inventory without the hotbar. */
    INVENTORY_NOT_HOTBAR,
    /** The container's own storage. */
    CHEST
}
