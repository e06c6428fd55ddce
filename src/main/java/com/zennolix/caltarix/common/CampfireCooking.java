package com.zennolix.caltarix.common;

/**
 * The decisions behind cooking at the campfire, kept as plain functions.
 */
public final class CampfireCooking
{
    private CampfireCooking() {}

    /**
     * Whether an item can be cooked: cooking is enabled, there is a result,
     * and the result is food unless non-food results are allowed.
     */
    public static boolean canCook(boolean enabled, boolean hasResult, boolean resultHasFood, boolean foodOnly)
    {
        return enabled && hasResult && (resultHasFood || !foodOnly);
    }

    /**
     * How much of the held stack may be put into a slot.
     *
     * @param held amount in the held stack
     * @param inSlot amount already in the slot
     * @param compatible the stack in the slot is the same item
     * @param maxStack the slot's limit
     */
    public static int take(int held, int inSlot, boolean compatible, int maxStack)
    {
        if (held <= 0) return 0;
        // An empty slot takes any item; an occupied slot takes only the same item.
        if (inSlot > 0 && !compatible) return 0;
        int room = maxStack - inSlot;
        // Example: 40 held, 30 in the slot, limit 64 gives 34. A slot at or over its limit takes
        // 0.
        return room <= 0 ? 0 : Math.min(held, room);
    }

    /** Whether the absolute ready tick has been reached. */
    public static boolean ready(long world, long readyAt)
    {
        return world >= readyAt;
    }

    /**
     * Ticks until the ready tick, at least 1 and clamped to the int range.
     */
    public static int delay(long world, long readyAt)
    {
        long d = readyAt - world;
        // Never 0, so a ready tick already in the past still waits one tick.
        if (d < 1) return 1;
        return d > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) d;
    }

    /**
     * Whether a squared distance lies within the radius, inclusive; a radius
     * that is not positive is off.
     */
    public static boolean inReturnRange(double distanceSq, double radius)
    {
        // Comparing squares avoids a square root; a radius of exactly 0 is off.
        return radius > 0d && distanceSq <= radius * radius;
    }
}
