package com.zennolix.caltarix.common;

import com.zennolix.caltarix.config.ConfigHandler;

/**
 * The pure rules of the tick-based ability effects. They answer only *when* an effect
 * should be re-applied or removed, never *how* or for whom, so they need no Minecraft types.
 *
 * An effect is recognised as one of ours by its amplifier together with a remaining
 * duration no longer than the duration we apply.
 */
public final class AbilityEffects {

    /** Amplifiers and duration of Dragon's strength and regeneration. */
    public static final int DRAGON_STRENGTH_AMPLIFIER = 1;
    public static final int DRAGON_REGENERATION_AMPLIFIER = 0;
    public static final int DRAGON_EFFECT_TICKS = 5000;

    public static final int EFFECT_REFRESH_TICKS = 40;

    /** Rainbow's speed/haste duration and the remaining ticks below which it is topped up. */
    public static final int RAINBOW_EFFECT_TICKS = 40;
    public static final int RAINBOW_REFRESH_BELOW = 20;
    /**
     * isStaleRainbowMarker checks only this amplifier, which equals SQUID_WATER_BREATHING_MARKER,
     * so callers must also check which effect carries it.
     */
    public static final int STALE_RAINBOW_MARKER = -5;

    /** The applied duration of the short effects. */
    public static final int SHORT_EFFECT_TICKS = 100;

    /** A short effect of our own is refreshed once its remaining ticks drop below this. */
    public static final int SHORT_EFFECT_REFRESH_BELOW = 40;

    /** The amplifier that marks Squid's own water breathing. */
    public static final int SQUID_WATER_BREATHING_MARKER = -5;

    /** The amplifier of Slime's own speed effect. */
    public static final int SLIME_SPEED_AMPLIFIER = 1;

    private AbilityEffects() {
    }

    /** Whether a counted-down effect is missing, expired, or about to run out. */
    public static boolean needsRefresh(int ticksLeft) {
        // Strictly below the configured threshold: with a threshold of 40, an effect at 40 ticks
        // is left alone and one at 39 is reapplied.
        return ticksLeft < ConfigHandler.ABILITY_EFFECT_REFRESH_TICKS;
    }

    /**
     * True when an effect carries the Dragon signature: the given amplifier and no more
     * remaining ticks than the configured Dragon duration.
     */
    public static boolean isDragonEffect(int amplifier, int ticksLeft, int dragonAmplifier) {
        // The duration bound means a same-amplifier effect with more ticks left than Dragon
        // applies, such as a long potion from elsewhere, is not taken for Dragon's.
        return amplifier == dragonAmplifier && ticksLeft <= ConfigHandler.DRAGON_EFFECT_TICKS;
    }

    /**
     * Whether Rainbow must (re)apply its haste or speed: always when the effect is absent
     * or weaker than Rainbow's level; when it is exactly Rainbow's level, only once it is
     * about to lapse; a stronger effect is left alone.
     */
    public static boolean needsRainbowRefresh(boolean active, int amplifier, int ticksLeft, int rainbowAmplifier) {
        // An equal or stronger active effect is never overwritten early.
        if (active && amplifier >= rainbowAmplifier) {
            // Only Rainbow's own level is topped up, e.g. at 19 remaining ticks but not at 20.
            return amplifier == rainbowAmplifier && ticksLeft < RAINBOW_REFRESH_BELOW;
        }
        return true;
    }

    /** True for the signature Rainbow's own speed/haste carry. */
    public static boolean isRainbowEffect(int amplifier, int ticksLeft, int rainbowAmplifier) {
        // Inclusive bound: a freshly applied 40-tick effect still counts as Rainbow's.
        return amplifier == rainbowAmplifier && ticksLeft <= RAINBOW_EFFECT_TICKS;
    }

    /** True for the stale Rainbow marker amplifier. */
    public static boolean isStaleRainbowMarker(int amplifier) {
        return amplifier == STALE_RAINBOW_MARKER;
    }

    /**
     * The refresh decision for a short effect identified by its amplifier: apply when the
     * effect is absent, otherwise refresh our own once it drops below
     * {@link #SHORT_EFFECT_REFRESH_BELOW}.
     */
    public static boolean needsShortRefresh(boolean active, int ticksLeft, int amplifier, int ownAmplifier) {
        if (!active) {
            return true;
        }

        // An active effect at another amplifier is not ours and is never refreshed.
        return (amplifier == ownAmplifier && ticksLeft < SHORT_EFFECT_REFRESH_BELOW);
    }

    /** Whether Squid's water breathing applies: in water always, out of water only when allowed. */
    public static boolean squidActive(boolean inWater, boolean worksOnLand) {
        return inWater || worksOnLand;
    }

    /** True when a water-breathing effect carries Squid's marker amplifier. */
    public static boolean isSquidWaterBreathing(int amplifier) {
        return amplifier == SQUID_WATER_BREATHING_MARKER;
    }

    /** True when a speed effect is Slime's own: amplifier 1 and no longer than SHORT_EFFECT_TICKS. */
    public static boolean isSlimeSpeed(int amplifier, int ticksLeft) {
        // Inclusive bound: a freshly applied 100-tick speed still counts as Slime's.
        return amplifier == SLIME_SPEED_AMPLIFIER && ticksLeft <= SHORT_EFFECT_TICKS;
    }

    /**
     * Whether Blaze's punch sets the target alight: always with an empty hand, and with a
     * held non-weapon item only when such items count.
     */
    public static boolean blazePunchIgnites(boolean handEmpty,
                                            boolean heldIsWeapon,
                                            boolean nonWeaponsCount) {
        return handEmpty || (nonWeaponsCount && !heldIsWeapon);
    }
}
