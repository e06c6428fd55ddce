package com.zennolix.caltarix.common;

/**
 * The flamethrower's audio policy, kept Forge-free. It uses the lit/firing edges and a
 * standing loop.
 */
public final class FlamethrowerSound
{
    private FlamethrowerSound()
    {
    }

    /**
     * Event flag: the weapon became lit.
     */
    public static final int IGNITE = 1;

    /**
     * Event flag: the weapon went out.
     */
    public static final int PUT_OUT = 2;

    /**
     * Event flag: firing started.
     */
    public static final int FIRE_START = 4;

    /**
     * The ignition pop.
     */
    public static final String IGNITE_SOUND = "fire.ignite";

    public static final float IGNITE_VOLUME = 1.0f;
    public static final float IGNITE_PITCH = 1.0f;

    /**
     * The shutoff fizz.
     */
    public static final String PUT_OUT_SOUND = "random.fizz";
    public static final float PUT_OUT_VOLUME = 0.5f;
    public static final float PUT_OUT_PITCH = 1.4f;

    public static final String NO_FUEL_SOUND = "random.fizz";
    public static final float NO_FUEL_VOLUME = 0.8f;
    public static final float NO_FUEL_PITCH = 0.5f;

    /**
     * The dry click.
     */
    public static final String DRY_SOUND = "random.click";
    public static final float DRY_VOLUME = 0.5f;
    public static final float DRY_PITCH = 0.5f;

    /**
     * The sound played when firing starts.
     */
    public static final String FIRE_START_SOUND = "mob.ghast.fireball";
    public static final float FIRE_START_VOLUME = 0.5f;
    public static final float FIRE_START_PITCH = 0.9f;

    /**
     * The sustained burn loop.
     */
    public static final String LOOP_SOUND = "flamethrowerloop";
    public static final float LOOP_VOLUME = 0.8f;
    public static final float LOOP_PITCH = 1.0f;

    /**
     * The last-seen tick and lit/firing booleans, carried across ticks so {@link #events} can
     * fire each edge exactly once.
     */
    public static final class State
    {
        private boolean seen;
        private int lastTick;
        private boolean lit;
        private boolean firing;

        /**
         * Compares the new state against the stored one and returns the edges as event flags.
         * When the previous update was not the directly preceding tick, only a running fire
         * counts, as a fresh start.
         *
         * @param tick   the current game tick
         * @param litNow whether the weapon is now lit
         * @param firingNow whether it is now firing
         * @return the event flags to play for this tick's transitions
         */
        public int update(int tick, boolean litNow, boolean firingNow)
        {
            // Edges are trusted only when the previous update was exactly one tick earlier. The
            // first update and any gap count as not continuous.
            boolean continuous = seen && tick == lastTick + 1;
            // After a gap, ignite and put-out are suppressed. A running fire still reports
            // FIRE_START, so its start sound replays.
            int events = continuous
                    ? events(lit, litNow, firing, firingNow)
                    : (firingNow ? FIRE_START : 0);
            // Stored on every call, continuous or not, so the next tick compares against this one.
            seen = true;
            lastTick = tick;
            lit = litNow;
            firing = firingNow;
            return events;
        }
    }

    /**
     * Computes the events a transition produces: lighting up, going out, and starting to fire —
     * exactly once per edge.
     *
     * @param beforeLit whether the weapon was lit last recorded tick
     * @param afterLit whether the weapon is lit now
     * @param beforeFiring whether it was firing last recorded tick
     * @param afterFiring whether it is firing now
     * @return the event flags to play for this transition
     */
    public static int events(boolean beforeLit, boolean afterLit, boolean beforeFiring, boolean afterFiring)
    {
        int events = 0;
        // The flags are separate bits and can combine: lighting and starting to fire on the same
        // tick gives IGNITE | FIRE_START = 5.
        if (!beforeLit && afterLit) events |= IGNITE;
        if (beforeLit && !afterLit) events |= PUT_OUT;
        if (!beforeFiring && afterFiring) events |= FIRE_START;
        return events;
    }

    /**
     * "Firing" means lit &amp;&amp; the use is currently held &amp;&amp; the nozzle is held.
     */
    public static boolean firing(boolean lit, boolean using, boolean held)
    {
        return lit && using && held;
    }

    /**
     * Sound is audible when enabled and the master volume is above zero.
     */
    public static boolean audible(boolean soundEnabled, float master)
    {
        return soundEnabled && master > 0f;
    }

    /**
     * The loop keeps playing only while audible, the wearer is alive and still firing.
     */
    public static boolean loopContinues(boolean soundEnabled, float masterVolume, boolean alive, boolean firing)
    {
        return audible(soundEnabled, masterVolume) && alive && firing;
    }

    /**
     * True when the flamethrower is usable and its pack is worn, but the pack is not lit.
     */
    public static boolean dryTrigger(boolean usable, boolean wearingPack, boolean lit)
    {
        return usable && wearingPack && !lit;
    }

    /**
     * Volume multiplier clamped to [0, 1]; anything not above zero is silence.
     */
    public static float master(double configured)
    {
        // NaN and anything at or below 0 give silence. 1.5 is cut to 1 and 0.3 passes through.
        return configured > 0 ? (configured >= 1 ? 1f : (float) configured) : 0f;
    }
}
