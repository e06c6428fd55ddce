package com.zennolix.caltarix.common;

/**
 * Timing rules for the ticking ability effects, kept free of Minecraft types.
 */
public final class AbilityTimer {
    /** Ticks in one second-long check. */
    public static final int SECOND_CHECK_TICKS = 20;

    private AbilityTimer() {
    }

    /**
     * Whether the next check is due. The second condition reschedules a clock that was
     * rewound, so a backward jump cannot postpone the check indefinitely.
     *
     * @param interval the longest legitimate wait, in ticks
     */
    public static boolean due(long now, long next, long interval) {
        // E.g. now 100, next 500, interval 20: 400 ticks ahead is longer than any real wait, so
        // the check runs now.
        return now >= next || (next - now) > interval;
    }

    /**
     * Ticks left until {@code end}, or 0 when it has passed or lies further away than
     * {@code length}.
     */
    public static long remaining(long now, long end, long length) {
        long left = end - now;

        // An end further away than length can only come from a rewound clock and is treated as
        // expired.
        return (left > 0 && left <= length) ? left : 0;
    }
}
