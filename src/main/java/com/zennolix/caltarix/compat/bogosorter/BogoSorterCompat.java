package com.zennolix.caltarix.compat.bogosorter;

import cpw.mods.fml.common.Loader;

/**
 * Groups the backpack in BogoSorter's sort. The BogoSorter types are only reached through {@link Registration}, and {@link #init} checks
 * for the mod first, so without it {@code Registration} is never initialised.
 */
public final class BogoSorterCompat {

    /**
     * This is false until init finds the mod.
     */
    private static boolean active;

    private BogoSorterCompat() {
    }

    public static void init() {
        if (!Loader.isModLoaded("bogosorter")) {
            return;
        }
        Registration.install();
        // The flag is set only after the groups are registered. Before init, or without the mod,
        // locksChanged never reaches BackpackGroups.
        active = true;
    }

    /**
     * The player locked or unlocked a slot, so the groups BogoSorter has cached are stale and get cleared.
     */
    public static void locksChanged() {
        if (active) {
            Registration.refresh();
        }
    }

    private static final class Registration {

        static void install() {
            BackpackGroups.register();
        }

        static void refresh() {
            BackpackGroups.invalidate();
        }
    }
}
