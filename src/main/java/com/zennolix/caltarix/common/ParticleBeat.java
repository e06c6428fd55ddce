package com.zennolix.caltarix.common;

import com.zennolix.caltarix.util.TickThrottle;

/**
 * Timing of exhaust and pilot particles, spread per entity by {@link TickThrottle}.
 */
public final class ParticleBeat {

    private ParticleBeat() {
    }

    /**
     * Every {@code intervalTicks}.
     */
    public static boolean flames(long worldTime, int entityId, int intervalTicks) {
        // The interval is passed to TickThrottle unchanged, unlike in smoke.
        return TickThrottle.every(worldTime, entityId, intervalTicks);
    }

    /** Twice as sparse as the flames under the same interval. */
    public static boolean smoke(long worldTime, int entityId, int intervalTicks) {
        // Zero or negative intervals count as 1, so smoke fires at most every 2 ticks. For
        // example, interval 3 gives smoke every 6.
        return TickThrottle.every(worldTime, entityId, Math.max(1, intervalTicks) * 2);
    }

    /** Pilot flame interval, in ticks. */
    public static final int PILOT_TICKS = 10;

    public static boolean pilot(long worldTime, int entityId) {
        return TickThrottle.every(worldTime, entityId, PILOT_TICKS);
    }

    /** Negative counts become zero. */
    public static int flameCount(int configuredFlames) {
        // Keeps spawn loops from receiving a negative count.
        return Math.max(0, configuredFlames);
    }
}
