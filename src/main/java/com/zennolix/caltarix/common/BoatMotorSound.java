package com.zennolix.caltarix.common;

/**
 * Decides when the boat motor sound starts and stops, and how its pitch and
 * volume follow the boat's speed and the configured master volume.
 */
public final class BoatMotorSound
{
    /**
     * NONE also covers sound being off, so no STOP arrives for a loop that was playing when sound
     * was disabled; loopContinues turns false in that case.
     */
    public enum Change { NONE, START, STOP }

    /** Pitch of the loop at rest and at top speed. */
    public static final float LOOP_PITCH_IDLE = 0.85f;
    public static final float LOOP_PITCH_FULL = 1.25f;

    /** Volume of the loop at rest and at top speed, before the master volume is applied. */
    public static final float LOOP_VOLUME_IDLE = 0.7f;
    public static final float LOOP_VOLUME_FULL = 1.0f;

    /** Entity age in ticks from which the pull counts as audible; see pullAudible. */
    public static final int PULL_MIN_AGE_TICKS = 5;

    /** The click played when a start attempt leaves the motor off. */
    public static final String FAILED_START_SOUND = "random.click";
    public static final float FAILED_START_VOLUME = 0.5f;
    public static final float FAILED_START_PITCH = 0.5f;

    /** Ticks without a new age after which the boat counts as gone. */
    public static final int STALE_LIMIT = 3;

    private BoatMotorSound() {}

    /**
     * START or STOP when the running state flips while sound is enabled,
     * NONE otherwise.
     */
    public static Change change(boolean soundEnabled, boolean wasRunning, boolean running)
    {
        // A flip while sound is off is dropped rather than queued, so turning sound back on
        // mid-run starts nothing until the next flip.
        if (!soundEnabled || wasRunning == running) return Change.NONE;
        return running ? Change.START : Change.STOP;
    }

    /**
     * Whether the failed-start click should play: sound is on, audible, and
     * the motor was off and stayed off.
     */
    public static boolean failedStartClick(boolean soundEnabled, float masterVolume,
                                           boolean wasRunning, boolean running)
    {
        // A master volume of 0 skips the click entirely instead of requesting it at zero volume.
        return soundEnabled && masterVolume > 0f && !wasRunning && !running;
    }

    /**
     * Whether the entity is old enough for its pull to be heard.
     *
     * @param ticksExisted how long this entity has existed in this world
     */
    public static boolean pullAudible(int ticksExisted)
    {
        return ticksExisted >= PULL_MIN_AGE_TICKS;
    }

    /** Whether the loop should keep playing. */
    public static boolean loopContinues(boolean soundEnabled, boolean running, boolean boatAlive)
    {
        return soundEnabled && running && boatAlive;
    }

    /**
     * Counts the ticks in which the observed age did not change, resetting
     * on any change and capped at {@link #STALE_LIMIT}.
     */
    public static int nextStale(int lastAge, int age, int stale)
    {
        // Example: ages 10, 10, 10, 10 after a last age of 10 give stale 1, 2, 3, 3, so gone turns
        // true on the third unchanged tick and stays true until the age moves.
        return age != lastAge ? 0 : Math.min(stale + 1, STALE_LIMIT);
    }

    /** Whether the stale count has reached the limit. */
    public static boolean gone(int stale)
    {
        return stale >= STALE_LIMIT;
    }

    /** The configured volume clamped to [0, 1]; anything not positive is silent. */
    public static float master(double soundVolume)
    {
        // The negated test also sends NaN to silence.
        if (!(soundVolume > 0.0)) return 0f;
        return (float) (soundVolume >= 1.0 ? 1.0 : soundVolume);
    }

    public static float loopVolume(double soundVolume, float speedFraction)
    {
        // Example: master 0.5 at half speed gives 0.5 * (0.7 + 0.3 * 0.5) = 0.425.
        return master(soundVolume) * (LOOP_VOLUME_IDLE
                + (LOOP_VOLUME_FULL - LOOP_VOLUME_IDLE) * clamp01(speedFraction));
    }

    public static float loopPitch(float speedFraction)
    {
        // Example: half speed gives 0.85 + 0.4 * 0.5 = 1.05.
        return LOOP_PITCH_IDLE
                + (LOOP_PITCH_FULL - LOOP_PITCH_IDLE) * clamp01(speedFraction);
    }

    /** Speed as a fraction of topSpeed, clamped. */
    public static float speedFraction(double speed, double topSpeed)
    {
        // A top speed that is zero, negative or NaN yields 0 instead of dividing by it.
        if (!(topSpeed > 0.0) || !(speed > 0.0)) return 0f;
        return speed >= topSpeed ? 1f : (float)(speed / topSpeed);
    }

    private static float clamp01(float v)
    {
        return v <= 0f ? 0f : Math.min(v, 1f);
    }
}
