package com.zennolix.caltarix.playerProperties;

/**
 * Decides whether an interval-based delivery is due, measured from the last delivery
 */
public final class SyncInterval
{
    private SyncInterval() {}

    /**
     * @param now       The current time in ticks
     * @param last      The time of the last delivery, or Integer.MIN_VALUE for the first
     * @param interval  The interval in ticks; one or less delivers every tick
     * @return Whether the interval has elapsed since the last delivery; a clock that went backwards also counts as due
     */
    public static boolean due(int now, int last, int interval)
    {
        if (interval <= 1 || last == Integer.MIN_VALUE) return true;
        // The long subtraction avoids int overflow: last -2,000,000,000 and now 2,000,000,000 give
        // 4,000,000,000, which is due.
        long elapsed = (long) now - last;
        return elapsed < 0 || elapsed >= interval;
    }
}
