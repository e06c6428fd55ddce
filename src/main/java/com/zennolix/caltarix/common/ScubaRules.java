package com.zennolix.caltarix.common;

/**
 * Pure decisions behind the scuba tank drain, free of players and worlds.
 */
public final class ScubaRules {

    /** Breath-meter capacity, in air points. */
    public static final int MAX_AIR = 300;

    private ScubaRules() {
    }

    public static boolean consumesNow(boolean headInWater, boolean airDroppedSinceBeat, boolean hasAir) {
        return headInWater && airDroppedSinceBeat && hasAir;
    }

    /** Air used per beat of {@code intervalTicks}, rounded up from a per-second rate. */
    public static int airPerBeat(int perSecond, int intervalTicks) {
        // Converts at 20 ticks per second, rounded up: 3 per second over a 10-tick beat is 30/20,
        // which gives 2. The long product avoids overflow, and the result is clamped to int.
        if (perSecond > 0 && intervalTicks > 0) {
            long ticks = (long) perSecond * intervalTicks;
            return (int) Math.min(Integer.MAX_VALUE, (ticks + 19L) / 20L);
        }
        return 0;
    }

    /** Part of {@code due} taken from the first tank. */
    public static int fromFirst(int first, int due) {
        if (first > 0 && due > 0) {
            return Math.min(first, due);
        }
        return 0;
    }

    /** Part of {@code due} the first tank couldn't cover, taken from the second. */
    public static int fromSecond(int first, int second, int due) {
        // Example: first 5, second 10 and due 8 take 5 from the first tank, then 3 from the
        // second.
        int rest = due - fromFirst(first, due);
        if (second > 0 && rest > 0) {
            return Math.min(second, rest);
        }
        return 0;
    }

    public static boolean shouldWarn(int before, int after, int threshold) {
        // True only on the beat that crosses below the threshold, so it fires once per crossing.
        return threshold > 0 && before >= threshold && after < threshold;
    }

    public static boolean becameEmpty(int before, int after) {
        // True only on the transition, not while the tank stays empty.
        return before > 0 && after <= 0;
    }

}
