package com.zennolix.caltarix.common.ability;

/**
 * The state machine behind the cow and mooshroom wheat-to-fluid conversion:
 * wheat is eaten while no batch is pending, enough wheat opens a batch, and the
 * batch drains into the tanks in chunks.
 */
final class MilkBatch
{
    private MilkBatch() {}

    /** The stored batch remainder, never below zero. */
    static int remaining(int milkTime)
    {
        // Negative stored values read as an empty batch.
        return Math.max(0, milkTime);
    }

    /** Whether wheat should be eaten: only when no batch is pending. */
    static boolean eats(int remaining, boolean hasWheat)
    {
        // No wheat is eaten while a batch is still draining.
        return remaining <= 0 && hasWheat;
    }

    /** Whether enough wheat has been eaten to open a batch. */
    static boolean starts(int wheatConsumed, int wheatPerBatch)
    {
        // With wheatPerBatch 3, the third wheat opens a batch.
        return wheatConsumed >= wheatPerBatch;
    }

    /**
     * The most fluid that may be produced this time.
     *
     * <p>Bounded by the batch and the interval; a non-positive interval is
     * treated as 1.
     */
    static int chunk(int remaining, int eatInterval)
    {
        // Remaining 7 with interval 20 gives 7; remaining 100 with interval 0 gives 1.
        return remaining <= 0 ? 0 : Math.min(remaining, Math.max(1, eatInterval));
    }
}
