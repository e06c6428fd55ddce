package com.zennolix.caltarix.util;

/**
 * Throttles for loops run on the tick
 */
public final class TickThrottle
{
    private TickThrottle() {}

    /**
     * Whether at least interval ticks have passed since lastTick; a tick counter that went backwards also counts as due
     */
    public static boolean due(int lastTick, int nowTick, int interval)
    {
        // The long subtraction avoids overflow. An interval of zero or less is always due.
        return nowTick < lastTick || (long) nowTick - lastTick >= interval;
    }

    /**
     * Spreads the ticks among entities by id: true once every interval ticks for each entity, every tick for an interval of
     * one or less
     */
    public static boolean every(long worldTime, int entityId, int interval)
    {
        if (interval <= 1) return true;
        // floorMod keeps the result non-negative when the sum is negative. For example, id 7 with
        // interval 20 is due when worldTime mod 20 is 13.
        return Math.floorMod(worldTime + (long) entityId, (long) interval) == 0;
    }
}
