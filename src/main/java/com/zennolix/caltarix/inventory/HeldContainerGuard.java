package com.zennolix.caltarix.inventory;

/**
 * Rules for containers opened from an item the player is holding or wearing.
 */
public final class HeldContainerGuard
{
    /** The slot click mode for a hotbar number key press. */
    public static final int HOTBAR_SWAP = 2;

    private HeldContainerGuard()
    {
    }

    /**
     * Whether a click must be refused while the container's item is held: a click on the held item
     * itself, or a hotbar swap with the held slot.
     */
    public static boolean refuses(boolean holding, boolean clickedIsHeld, int mode, int button, int currentItem)
    {
        // Nothing is refused unless the item is held; in a hotbar swap, the button is the hotbar
        // index compared with the held slot.
        return holding && (clickedIsHeld || (mode == HOTBAR_SWAP && button == currentItem));
    }

    /**
     * Whether the opened container still belongs to the worn or held item it was opened from.
     */
    public static boolean stillOpen(boolean wearing, Object opened, Object worn, Object held)
    {
        if (opened == null)
        {
            return false;
        }
        // This compares identity, not equality, so an equal but different stack counts as no
        // longer open.
        return opened == (wearing ? worn : held);
    }
}
