package com.zennolix.caltarix.compat.baubles;

/**
 * The pure decisions of the wearable rules, stripped of everything Minecraft: equippability and
 * the tick reconciliation mapping the situation to a single action.
 */
public final class BaubleRules
{
    /**
     * Off, non-player or unresolved player equips nothing; a second wearable does not fit.
     */
    public static boolean canEquip(boolean compatEnabled, boolean isPlayer, boolean wearsSomething)
    {
        return compatEnabled && isPlayer && !wearsSomething;
    }
    public enum Action
    {
        NONE, LINK, UNLINK, EJECT
    }

    private BaubleRules()
    {
    }

    /**
     * @param linkedToThis the tracked wearable is this stack in the bauble slot
     * @param wears the player wears a backpack at all
     * @param otherLinkStale the link points at a backpack that is gone from the slot
     */
    public static Action tick(boolean compatEnabled, boolean linkedToThis, boolean wears,
        boolean otherLinkStale)
    {
        if (linkedToThis)
            return compatEnabled ? Action.NONE : Action.UNLINK;

        if (!compatEnabled)
            return Action.NONE;

        //A stale link does not count as wearing something
        if (wears && !otherLinkStale)
            return Action.EJECT;

        // Reached when nothing is worn, or only a stale link exists that LINK replaces.
        return Action.LINK;
    }
}
