package com.zennolix.caltarix.common;

import com.zennolix.caltarix.config.ConfigHandler;

/**
 * Decides when the BAT's night vision effect is re-applied.
 */
public final class NightVisionRefresh {
    private NightVisionRefresh() {
    }

    /** Duration of the applied effect, in ticks. */
    public static final int DURATION = 5000;

    /** Refresh threshold, in ticks left. */
    public static final int REFRESH_BELOW = 260;

    /**
     * Refreshes when there is no effect, or when it is ours (same amplifier) and running low.
     *
     * @param currentAmplifier the amplifier of the active effect
     * @param ourAmplifier the amplifier the BAT applies
     */
    public static boolean needsRefresh(boolean hasEffect, int durationLeft, int currentAmplifier, int ourAmplifier) {
        if (!hasEffect) return true;
        // The threshold comes from ConfigHandler, not REFRESH_BELOW. An effect with another
        // amplifier is never overwritten, however short it gets.
        return currentAmplifier == ourAmplifier && durationLeft < ConfigHandler.BAT_NIGHT_VISION_REFRESH_BELOW;
    }
}
