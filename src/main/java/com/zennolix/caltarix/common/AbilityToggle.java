package com.zennolix.caltarix.common;

import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.playerProperties.BackpackProperty;

import net.minecraft.entity.player.EntityPlayer;

/**
 * The "active-toggle" logic shared by the backpack abilities.
 *
 * A player is affected when abilities are enabled in the config AND the player has not
 * switched them off. The decision lives in the pure static methods below; isActive is
 * the wrapper that reads the config and the player's properties.
 */
public final class AbilityToggle {

    /** Abilities locked off in the config - the toggle never applies. */
    public static final int GLOBALLY_DISABLED = 0;
    /** The abilities work and their effects are on. */
    public static final int TURNED_ON = 1;
    /** The abilities work but the player has switched their effects off. */
    public static final int TURNED_OFF = 2;

    private AbilityToggle() {
    }

    /** Pure truth table: an ability is active only when the config allows it and the player's
     *  toggle is on. */
    public static boolean active(boolean globallyEnabled, boolean toggledOff) {
        return globallyEnabled && !toggledOff;
    }

    /** The status a toggle press produces: abilities locked off in the config stay
     *  GLOBALLY_DISABLED, an on flips off, off flips on. */
    public static int toggle(boolean globallyEnabled, boolean toggledOff) {
        if (!globallyEnabled) return GLOBALLY_DISABLED;
        // toggledOff true means the player had switched abilities off, so the press turns them on.
        return toggledOff ? TURNED_ON : TURNED_OFF;
    }

    /**
     * True when the player's backpack abilities should be applied right now.
     *
     * @param player the wearer, or null
     */
    public static boolean isActive(EntityPlayer player) {
        if (!ConfigHandler.BACKPACK_ABILITIES) {
            return false;
        }

        // A null player, or one without properties, counts as not switched off, so abilities stay
        // active.
        BackpackProperty props = (player == null) ? null : BackpackProperty.get(player);
        // The config check already passed above, hence the constant true.
        return active(true, props != null && props.isAbilitiesOff());
    }
}
