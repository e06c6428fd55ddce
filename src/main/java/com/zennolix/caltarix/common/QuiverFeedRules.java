package com.zennolix.caltarix.common;

/**
 * Crossbow quiver feeding as pure math: which slot ammo is drawn from, how much is spent, and the shot timing with
 * rate and speed bonuses.
 */
public final class QuiverFeedRules {
    private QuiverFeedRules() {
    }

    /** A slot holding something the loader cannot take. */
    public static final int NOT_AMMO = -1;

    /** Cap on the speed bonus. */
    public static final double MAX_SPEED_BONUS = 2.0D;

    /** Cap on the rate bonus. */
    public static final double MAX_RATE_BONUS = 2.0D;

    /**
     * The slot the loader draws from: the lowest rank among loadable stacks, ties to the lower slot.
     */
    public static int pick(int[] damage, int[] counts, int slots) {
        int best = -1;
        // Bounded by the shortest of slots and both arrays, so mismatched lengths never overrun.
        for (int q = 0, n = Math.min(slots, Math.min(damage.length, counts.length)); q < n; q++) {
            if (damage[q] == NOT_AMMO || counts[q] <= 0) continue;
            // Strict less-than keeps the lower slot on ties. With nothing loadable, -1 (NOT_AMMO)
            // is returned.
            if (best < 0 || damage[q] < damage[best]) best = q;
        }
        return best;
    }

    public static int usable(int[] damage, int[] counts, int slots) {
        int total = 0;
        for (int q = 0, n = Math.min(slots, Math.min(damage.length, counts.length)); q < n; q++) {
            if (damage[q] != NOT_AMMO && counts[q] > 0) total += counts[q];
        }
        return total;
    }

    /**
     * Draws {@code amount} items into {@code spent} one at a time, always from {@link #pick}: returns the slot the last
     * came from, or NOT_AMMO when the quiver cannot cover the whole demand — and takes nothing then.
     */
    public static int take(int[] damage, int[] counts, int[] spent, int slots, int amount) {
        // The total is checked first, so pick inside the loop always finds a slot and no partial
        // draw happens. counts and spent are changed in place.
        if (amount <= 0 || usable(damage, counts, slots) < amount) return NOT_AMMO;
        int last = NOT_AMMO;
        for (int i = 0; i < amount; i++) {
            last = pick(damage, counts, slots);
            counts[last]--;
            spent[last]++;
        }
        return last;
    }

    /** The next shot may fire once its time has come. */
    public static boolean shotDue(long worldTime, long due) {
        return worldTime >= due;
    }

    /** Still held, as far as the discrete clicks can tell. */
    public static boolean triggerHeld(long worldTime, long lastClickTime) {
        // The click's own tick still counts as held.
        return worldTime <= lastClickTime;
    }

    /** Due once the account reaches the interval; intervals below one count as one. */
    public static boolean flushDue(int account, int intervalShots) {
        // For example, interval 0 is due at account 1. An account of 0 or less is never due.
        return account > 0 && account >= Math.max(1, intervalShots);
    }

    /** Spending past a stack empties it and no more. */
    public static int toRemove(int account, int stackSize) {
        return account <= 0 || stackSize <= 0 ? 0 : Math.min(account, stackSize);
    }

    /**
     * The speed multiplier for a bonus, capped at {@link #MAX_SPEED_BONUS}.
     */
    public static double speedFactor(double bonus) {
        return bonus > 0 ? 1.0D + Math.min(bonus, MAX_SPEED_BONUS) : 1.0D;
    }

    /** The fire-rate multiplier for a bonus, capped at {@link #MAX_RATE_BONUS}. */
    public static double rateFactor(double bonus) {
        return bonus > 0 ? 1.0D + Math.min(bonus, MAX_RATE_BONUS) : 1.0D;
    }

    /**
     * The shot interval in fractional ticks, from a base of at least one tick; the fractions are carried by
     * {@link #carryAfter}.
     */
    public static double exactInterval(int baseTicks, double bonus) {
        // For example, base 10 with bonus 1.5 gives 10 / 2.5 = 4.0. Bonus 5 is capped at 2, giving
        // 10 / 3 ≈ 3.33.
        return Math.max(1, baseTicks) / rateFactor(bonus);
    }

    /** The whole ticks the accumulation completes, never less than one. */
    public static int ticksFor(double carry, double interval) {
        // For example, carry 0.4 with interval 1.8 gives 2 ticks and leaves a carry of 0.2.
        // Interval 0.5 gives 1 tick and a carry of 0, so intervals under one are not accumulated.
        return Math.max(1, (int) (carry + interval));
    }

    /** The fraction left over after {@link #ticksFor}, never negative. */
    public static double carryAfter(double carry, double interval) {
        double remainder = carry + interval - ticksFor(carry, interval);
        return remainder > 0 ? remainder : 0.0D;
    }
}
