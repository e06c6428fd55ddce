package com.zennolix.caltarix.common;

/**
 * Piston Boots' step assist and speed effect as predicates: apply the assist while wearing them (and, optionally,
 * sprinting), restore it once that lapses.
 */
public final class PistonStep {
    private PistonStep() {
    }

    public static final int NONE = 0;
    public static final int APPLY = 1;
    public static final int RESTORE = 2;

    /** The height every player starts with. */
    public static final float VANILLA_STEP_HEIGHT = 0.5F;

    /** Longest duration a speed effect may have to count as the boots' own. */
    public static final int SPEED_TICKS = 20;

    /** The boots' speed effect is renewed below this many ticks left. */
    public static final int SPEED_REFRESH_BELOW = 5;

    public static int action(boolean wearingBoots, boolean stepping, boolean applied) {
        // APPLY wins over RESTORE. RESTORE is only returned once something was applied, so a
        // player who never wore the boots gets NONE.
        if (wearingBoots && stepping) return APPLY;
        if (applied) return RESTORE;
        return NONE;
    }

    public static boolean stepping(boolean enabled, boolean sprinting, boolean requireSprint) {
        return enabled && (sprinting || !requireSprint);
    }

    /**
     * Speed I is reapplied when it is missing, or when ours (amplifier 0) is about to run out.
     */
    public static boolean needsSpeed(boolean hasEffect, int currentAmplifier, int durationLeft) {
        if (!hasEffect) return true;
        // Another amplifier is left alone. For example, amplifier 0 with 4 ticks left refreshes,
        // but with 5 it does not.
        return currentAmplifier == 0 && durationLeft < SPEED_REFRESH_BELOW;
    }

    /**
     * Whether the active Speed looks like the boots' own: amplifier 0 and no longer than the boots apply.
     */
    public static boolean isBootsSpeed(int amplifier, int durationLeft) {
        // For example, amplifier 0 with 20 ticks left counts as the boots' own, but 21 does not.
        return amplifier == 0 && durationLeft <= SPEED_TICKS;
    }
}
