package com.zennolix.caltarix.common;

/**
 * Magazine rules for reloadable weapons as pure functions: charges, ammo types, loading and display.
 */
public final class MagazineLogic {
    private MagazineLogic() {
    }

    /** What a magazine with no charges tag holds, capped by its capacity. */
    public static final int LEGACY_CHARGES = 6;

    /** The ammo assumed when no ammo type is stored. */
    public static final String LEGACY_AMMO = "minecraft:arrow";

    /** Bolt ammo id. */
    public static final String BOLT_AMMO = "caltarix:bolt";

    public static int charges(boolean hasTag, int storedCharges, int maxCharges) {
        // With no tag, the legacy 6 is capped by capacity, so capacity 4 gives 4. A negative
        // stored count reads as 0, and one above capacity is clamped.
        if (!hasTag) return Math.min(LEGACY_CHARGES, maxCharges);
        return storedCharges < 0 ? 0 : Math.min(storedCharges, maxCharges);
    }

    public static String ammoType(String stored) {
        // Null or empty reads as arrows, so old magazines keep working.
        return stored == null || stored.isEmpty() ? LEGACY_AMMO : stored;
    }

    /** An empty magazine takes any ammo; otherwise only the type it already holds. */
    public static boolean accepts(int charges, String storedType, String ammo) {
        // Null ammo is never accepted. A magazine at 0 or fewer charges takes any type, and the
        // stored type is then ignored.
        return ammo != null && (charges <= 0 || ammoType(storedType).equals(ammo));
    }

    /** How many to load now: one at a time, or all the room at once when loading takes no ticks. */
    public static int chargesToLoad(int charges, int maxCharges, int willing, int ticksPerCharge) {
        if (charges >= maxCharges || willing <= 0) return 0;
        // For example, 3 of 10 with 20 willing: 0 ticks per charge loads 7, while 5 ticks per
        // charge loads 1. Willing caps both.
        return Math.min(ticksPerCharge <= 0 ? maxCharges - charges : 1, willing);
    }

    public static boolean isLoading(long worldTime, long readyAt, int ticksPerCharge) {
        return CrossbowLogic.isWaiting(worldTime, readyAt, ticksPerCharge);
    }

    /** Charges after adding ammo in a recipe, or -1 when it does not fit. */
    public static int recipeCharges(int charges, int capacity, int ammo) {
        // All or nothing. For example, 4 + 3 into capacity 6 gives -1, while 4 + 2 gives 6. Zero
        // or negative ammo, or negative charges, also give -1.
        return ammo > 0 && charges >= 0 && charges + ammo <= capacity ? charges + ammo : -1;
    }

    /** Without a saved flag, a weapon counts as having a magazine when it holds ammo. */
    public static boolean hasMagazine(boolean hasTag, boolean savedTag, int boltCount) {
        return hasTag ? savedTag : boltCount > 0;
    }

    /** A magazine is ejected once it runs dry. */
    public static boolean ejectOnDry(int charges, boolean hadCharge) {
        // True only on the use that empties the magazine. A magazine that was already empty does
        // not eject again.
        return hadCharge && charges <= 0;
    }

    public static double damageMultiplier(String ammo, double boltMultiplier) {
        return BOLT_AMMO.equals(ammoType(ammo)) ? boltMultiplier : 1.0D;
    }

    /** How empty the magazine is, from 0 (full) to 1 (empty or no capacity). */
    public static double emptyFraction(int charges, int maxCharges) {
        if (maxCharges <= 0) return 1.0D;
        double full = charges / (double) maxCharges;
        // For example, 3 of 12 gives 0.75. Negative counts read as 1 and overfull ones as 0.
        return full >= 1.0D ? 0.0D : full <= 0.0D ? 1.0D : 1.0D - full;
    }
}
