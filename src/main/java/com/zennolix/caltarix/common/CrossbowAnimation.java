package com.zennolix.caltarix.common;

/**
 * Pure functions and constants for the crossbow model. Drum and leg angles are in degrees; hold
 * pose angles are in radians.
 */
public final class CrossbowAnimation
{
    public static final int CHAMBERS = 6;
    /**
     * Must stay 360 / CHAMBERS so six steps make a full turn.
     */
    public static final float STEP_DEGREES = 60f;

    /** The string's height, and its Z when fully kicked by a shot. */
    public static final float STRING_Y = 4f;
    public static final float STRING_Z_FIRED = -3f;

    /** Where the string rests once it is cocked. */
    public static final float STRING_Z_COCKED = 1.5f;

    /** The bow tip the string is anchored to, and the string box's length. */
    public static final float TIP_X = 14.1856f;
    public static final float TIP_Y = 1.5f;
    public static final float TIP_Z = -4.8026f;
    public static final float STRING_BOX_LENGTH = 10f;

    /** Reload progress at which the spent magazine is gone and the new one is seated. */
    public static final float MAGAZINE_EJECTED_AT = 0.25f;
    public static final float MAGAZINE_SEATS_AT = 0.70f;

    /** The magazine slot's height and the magazine's heights. */
    public static final float SLOT_Y = 11f;
    public static final float MAGAZINE_HEIGHT_EMPTY = 2f;
    public static final float MAGAZINE_HEIGHT_LOADED = 4f;

    /** The magazine's insertion and ejection paths. */
    public static final float INSERT_FROM_X = -7f;
    public static final float INSERT_FROM_Y = -10f;
    public static final float INSERT_OVER_Y = 1f;
    public static final float EJECT_SIDE = 12f;
    public static final float EJECT_ROLL = 70f;
    public static final float EJECT_LOW_Y = -12f;

    private static final float EJECT_CLEAR = 0.35f;
    private static final float EJECT_FADE = 0.75f;
    private static final float INSERT_RISE = 0.45f;
    private static final float INSERT_SLIDE = 0.65f;

    /**
     * Indices into the float[MAG_SIZE] filled by spentMagazine and newMagazine; MAG_CLIPPED holds
     * 1 or 0 as a flag.
     */
    public static final int MAG_X = 0, MAG_Y = 1, MAG_ROLL = 2, MAG_SCALE = 3, MAG_CLIPPED = 4, MAG_SIZE = 5;
    /**
     * Far beyond the four-tick recoil span, so recoil gives 0 for it.
     */
    public static final float NEVER = 1e9f;

    /** The fletchings' color. */
    public static final int FLETCH_COLOR = 0xd8d8d8;

    /** Icon rotations as (angle, x, y, z) groups. */
    public static final float[] ICON_ROTATIONS = {
            45f, 0f, 1f, 0f,
           -30f, 1f, 0f, 0f,
           -45f, 0f, 0f, 1f,
            90f, 1f, 0f, 0f,
            25f, 0f, 0f, 1f,
    };
    public static final float ICON_SCALE = 0.75f;
    public static final float ICON_OFFSET_X = 0.4f, ICON_OFFSET_Y = -0.2f, ICON_OFFSET_Z = -1.0f;

    // -------------------------------------------------------------------
    // The legs
    // -------------------------------------------------------------------

    /** The bipod legs' X angle when folded. */
    public static final float LEG_FOLDED_X = -90f;

    /** The legs' sideways splay when deployed. */
    public static final float LEG_SPLAY = 15f;

    /** Deploy/fold duration in ticks. */
    public static final float BIPOD_TICKS = 6f;

    /** Indices into the hold pose array. */
    public static final int POSE_RIGHT_X = 0, POSE_RIGHT_Y = 1, POSE_RIGHT_Z = 2;
    public static final int POSE_LEFT_X = 3, POSE_LEFT_Y = 4, POSE_LEFT_Z = 5;
    public static final int POSE_RIGHT_SHOULDER_Z = 6, POSE_LEFT_SHOULDER_Z = 7;
    public static final int POSE_WEAPON_PITCH = 8, POSE_WEAPON_YAW = 9;
    public static final int POSE_KICK_BACK = 10;
    public static final int POSE_SIZE = 11;

    public static final float HOLD_RIGHT_YAW = -0.3f;
    public static final float HOLD_LEFT_YAW = 0.45f;
    public static final float HOLD_RAISE = 0.2f;
    public static final float HOLD_LEFT_SHOULDER_Z = -2.5f;
    public static final float HOLD_RIGHT_SHOULDER_Z = 1f;

    public static final float SNIPER_LOWER = 0.25f;
    public static final float KICK_ARMS = 0.18f;
    public static final float KICK_PITCH = 0.12f;
    public static final float KICK_BACK = 1.5f;

    /** Amplitude of the idle arm sway. */
    public static final float SWAY = 0.03f;
    private static final float HALF_PI = 1.5707964f;

    private CrossbowAnimation() {}

    /** Ticks since the last shot, or NEVER before the first shot or more than four ticks after it. */
    public static float sinceShot(long world, float partialTick, long lastFiredAt)
    {
        // A last-shot tick of 0 or less means no shot was recorded.
        if (lastFiredAt <= 0) return NEVER;
        long delta = world - lastFiredAt;
        // A negative delta, the clock behind the shot, is treated as no shot. Delta 4 still
        // passes, and recoil maps it to 0.
        if (delta < 0 || delta > 4) return NEVER;

        return delta + partialTick;
    }

    /**
     * Recoil strength: 1 at the shot, falling to 0 over four ticks, and 0
     * outside that span.
     */
    public static float recoil(float ticksSinceShot)
    {
        if (ticksSinceShot < 0 || ticksSinceShot >= 4) return 0f;
        // Example: 1 tick after the shot gives 0.75, 2.5 ticks gives 0.375.
        return 1f - ticksSinceShot / 4f;
    }

    public static float stringZ(float ticksSinceShot)
    {
        // Example: at the shot -3; 2 ticks later 1.5 - 4.5 * 0.5 = -0.75; from 4 ticks on back at
        // 1.5.
        return STRING_Z_COCKED + (STRING_Z_FIRED - STRING_Z_COCKED) * recoil(ticksSinceShot);
    }

    /** The drum's angle, turning with the recoil of the last shot. */
    public static float drumDegrees(int ammo, int capacity, float ticksSinceShot, float reloadProgress)
    {
        return drumAt(ammo, capacity, recoil(ticksSinceShot), reloadProgress);
    }

    public static float drumAt(int ammo, int capacity, float turnLeft, float reloadProgress)
    {
        // While reloading, the drum spins a full turn back to its start.
        if (reloadProgress >= 0f && reloadProgress < 1f) return -360f * (1f - reloadProgress);
        int shots = shotsFired(ammo, capacity);
        // The drum angle wraps every six shots. Example: ammo 4, capacity 12 gives 8 shots, step
        // 2, so -120 at rest, or -90 with half a step left.
        float step = shots % CHAMBERS;

        // The last step is still turning by the fraction left.
        if (shots > 0) step -= turnLeft;
        return -step * STEP_DEGREES;
    }

    // -------------------------------------------------------------------
    // The drum's turn speed.
    // -------------------------------------------------------------------

    /**
     * How many ticks the drum takes to turn one step: four by default, the
     * pause itself when it is shorter, and for sniper shots the pause divided
     * by the drum speed.
     */
    public static float drumTurnTicks(long lastShotDelta, boolean cycleShot, float ratePerTick)
    {
        // No earlier shot on record uses the default four ticks.
        if (lastShotDelta <= 0) return 4f;

        // Shots closer than four ticks finish the turn before the next one: a pause of 2 gives 2
        // ticks.
        if (lastShotDelta <= 4) return lastShotDelta;

        if (!cycleShot) return 4f;
        // Example: a pause of 20 at rate 2 gives 10 ticks; a rate of 0 or less uses the pause as
        // is.
        float ticks = ratePerTick > 0f ? lastShotDelta / ratePerTick : lastShotDelta;

        // At least one tick.
        return ticks < 1f ? 1f : ticks;
    }

    /**
     * The fraction of the current step still to turn: 1 at the shot, 0 once
     * the turn is complete.
     */
    public static float drumTurnLeft(long world, float partialTick, long lastTurnAt, float ticks)
    {
        if (lastTurnAt <= 0 || ticks <= 0f) return 0f;
        long delta = world - lastTurnAt;
        if (delta < 0) return 0f;
        float t = delta + partialTick;
        // Example: 4 turn ticks, 1.5 ticks after the turn gives 0.625 still to turn.
        return t >= ticks ? 0f : 1f - t / ticks;
    }

    // -------------------------------------------------------------------
    // Chambers and ammo.
    // -------------------------------------------------------------------

    public static boolean chamberLoaded(int chamber, int ammo, int capacity)
    {
        int shots = shotsFired(ammo, capacity);
        // At most six rounds sit in the drum, whatever the ammo.
        int magazine = Math.min(ammo, CHAMBERS);
        // The double modulo keeps the result in 0..5, since Java's % keeps the sign. Example:
        // chamber 1, 8 shots gives -1, then 5; with ammo 4 it is empty.
        int ahead = ((chamber - shots) % CHAMBERS + CHAMBERS) % CHAMBERS;
        return ahead < magazine;
    }

    /** The chamber the next shot fires from. */
    public static int firingChamber(int ammo, int capacity)
    {
        return shotsFired(ammo, capacity) % CHAMBERS;
    }

    public static int feedAmmo()
    {
        return CHAMBERS;
    }

    public static int feedCapacity(int compatibleQuiverSlots)
    {
        return compatibleQuiverSlots <= 0 ? CHAMBERS : CHAMBERS * 2 + compatibleQuiverSlots % CHAMBERS;
    }

    /** Shots fired since full, never negative. */
    public static int shotsFired(int ammo, int capacity)
    {
        int shots = capacity - ammo;
        // Ammo above capacity counts as no shots.
        return shots < 0 ? 0 : shots;
    }

    /** Reload progress in [0, 1), or -1 when no reload is running. */
    public static float reloadProgress(long world, float partialTick, long lastReloadAt, int reloadTicks)
    {
        // Returning -1 rather than a number keeps "no reload" apart from progress 0.
        if (lastReloadAt <= 0 || reloadTicks <= 0) return -1f;
        long delta = world - lastReloadAt;
        if (delta < 0 || delta >= reloadTicks) return -1f;
        float p = (delta + partialTick) / reloadTicks;
        // Example: 40 reload ticks, 10 in, gives 0.25. Rounding near the end can reach 1, which is
        // mapped to -1 to keep the range open.
        return p >= 1f ? -1f : p;
    }

    // -------------------------------------------------------------------
    // The magazines during a reload.
    // -------------------------------------------------------------------

    /**
     * [x, y, roll, scale, clipped] of the spent magazine as it is ejected;
     * false once it is gone.
     */
    public static boolean spentMagazine(float reloadProgress, float[] out)
    {
        if (reloadProgress < 0 || reloadProgress >= MAGAZINE_EJECTED_AT) return false;
        // f runs 0..1 over the first quarter of the reload.
        float f = reloadProgress / MAGAZINE_EJECTED_AT;

        // A parabola in y, shaped by the magazine's height and the clearing point.
        float h = MAGAZINE_HEIGHT_EMPTY;
        float clearTop = 1f;
        float clear2 = EJECT_CLEAR * EJECT_CLEAR;
        // Chosen so y starts at -2, passes 1 at f = 0.35 and ends at -12 at f = 1: accel is about
        // 28.6 and vel about 18.6.
        float accel = (h + clearTop - (h + EJECT_LOW_Y) * EJECT_CLEAR) / (EJECT_CLEAR - clear2);
        float vel = h + EJECT_LOW_Y + accel;
        // Sideways drift and roll start only after the clearing point.
        float side = f <= EJECT_CLEAR ? 0f : (f - EJECT_CLEAR) / (1f - EJECT_CLEAR);

        out[MAG_X] = EJECT_SIDE * side;
        out[MAG_Y] = -h + vel * f - accel * f * f;
        out[MAG_ROLL] = -EJECT_ROLL * side;
        // The scale fades from 1 to 0 over the last quarter of f.
        out[MAG_SCALE] = f <= EJECT_FADE ? 1f : 1f - (f - EJECT_FADE) / (1f - EJECT_FADE);

        // Clipped only while still rising straight out of the slot.
        out[MAG_CLIPPED] = side > 0f ? 0f : 1f;
        return true;
    }

    /** [x, y, roll, scale, clipped] of the new magazine as it is inserted. */
    public static boolean newMagazine(float reloadProgress, float[] out)
    {
        if (reloadProgress < MAGAZINE_EJECTED_AT || reloadProgress >= MAGAZINE_SEATS_AT) return false;
        // f runs 0..1 between 0.25 and 0.70 of the reload.
        float f = (reloadProgress - MAGAZINE_EJECTED_AT) / (MAGAZINE_SEATS_AT - MAGAZINE_EJECTED_AT);

        if (f < INSERT_RISE)
        {
            // Quadratic ease-out: the magazine rises fast from -10 and slows as it nears 1.
            float k = f / INSERT_RISE, inv = 1f - k, ease = inv * inv;
            out[MAG_X] = INSERT_FROM_X;
            out[MAG_Y] = INSERT_OVER_Y + (INSERT_FROM_Y - INSERT_OVER_Y) * ease;
            out[MAG_CLIPPED] = 0f;
        }
        else if (f < INSERT_SLIDE)
        {
            float k = (f - INSERT_RISE) / (INSERT_SLIDE - INSERT_RISE);
            // Smoothstep, 3k² - 2k³, starts and stops the slide with zero speed.
            float ease = k * k * (3f - 2f * k);
            out[MAG_X] = INSERT_FROM_X * (1f - ease);
            out[MAG_Y] = INSERT_OVER_Y;
            out[MAG_CLIPPED] = 0f;
        }
        else
        {
            float k = (f - INSERT_SLIDE) / (1f - INSERT_SLIDE);
            out[MAG_X] = 0f;
            // A final drop of 5 units, ending near -4 as f reaches 1.
            out[MAG_Y] = INSERT_OVER_Y - 5f * k * k;
            out[MAG_CLIPPED] = 1f;
        }
        out[MAG_ROLL] = 0f;
        out[MAG_SCALE] = 1f;
        return true;
    }

    /** Bolts are shown when no reload is running or once the new magazine is seated. */
    public static boolean boltsVisible(float reloadProgress)
    {
        // From 0 up to 0.70 of a reload no bolts are drawn.
        return reloadProgress < 0 || reloadProgress >= MAGAZINE_SEATS_AT;
    }

    /** Bolts drawn in the magazine, at most three. */
    public static int magazineBolts(int ammo)
    {
        return ammo < 0 ? 0 : Math.min(ammo, 3);
    }

    // -------------------------------------------------------------------
    // The string.
    // -------------------------------------------------------------------

    /**
     * [degrees, axis x, axis z, length] turning a Y-aligned box from the tip
     * to the nock.
     */
    public static void stringTransform(float tipX, float tipY, float tipZ,
                                       float nockX, float nockY, float nockZ, float[] out)
    {
        float dx = nockX - tipX, dy = nockY - tipY, dz = nockZ - tipZ;
        float length = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);

        // Cosine of the angle to +Y, clamped for acos.
        float aligned = length > 0f ? dy / length : 1f;
        if (aligned > 1f) aligned = 1f;
        if (aligned < -1f) aligned = -1f;

        // A zero-length string gives 0 degrees and a zero axis.
        out[0] = (float) Math.toDegrees(Math.acos(aligned));
        // The axis is +Y × direction, so turning by out[0] about it brings +Y onto the string; it
        // is zero for a vertical string.
        out[1] = dz;
        out[2] = -dx;
        out[3] = length;
    }

    // -------------------------------------------------------------------
    // The bipod.
    // -------------------------------------------------------------------

    public static float legAngleX(float pose)
    {
        // Folded pose 0 gives -90 degrees; deployed pose 1 gives 0.
        return LEG_FOLDED_X * (1f - clamp01(pose));
    }

    public static float legAngleZ(float pose, boolean right)
    {
        // At full deploy the right leg splays +15 and the left -15.
        return (right ? LEG_SPLAY : -LEG_SPLAY) * clamp01(pose);
    }

    /**
     * The bipod's pose moving linearly from its starting pose towards the
     * target over BIPOD_TICKS.
     */
    public static float bipodPose(float from, boolean extending, float ticks)
    {
        float target = extending ? 1f : 0f;
        if (ticks <= 0f) return clamp01(from);
        // Example: from 0, extending, after 3 ticks gives 0.5. Motion is linear from the clamped
        // start, not from 0 or 1.
        if (ticks >= BIPOD_TICKS) return target;
        return clamp01(from) + (target - clamp01(from)) * (ticks / BIPOD_TICKS);
    }

    // -------------------------------------------------------------------
    // The arms.
    // -------------------------------------------------------------------

    /**
     * Fills out with the arm and weapon angles of the hold pose, indexed by
     * the POSE_* constants. A steady hold is lowered and has no sway.
     */
    public static void holdPose(float gunPitch, float headYaw, boolean steady,
                                float recoil, float ageTicks, float[] out)
    {
        float kick = clamp01(recoil);
        // -HALF_PI turns the arms a quarter turn from hanging; a steady hold adds SNIPER_LOWER, lowering
        // them.
        float shared = -HALF_PI - HOLD_RAISE + gunPitch
                - KICK_ARMS * kick
                + (steady ? SNIPER_LOWER : 0f);

        // Two unrelated frequencies, periods about 70 and 94 ticks, keep the sway from repeating
        // quickly.
        float breathZ = steady ? 0f : SWAY * (float) Math.cos(ageTicks * 0.09f);
        float breathX = steady ? 0f : SWAY * (float) Math.sin(ageTicks * 0.067f);

        out[POSE_RIGHT_X] = shared + breathX;
        out[POSE_LEFT_X] = shared + breathX;
        out[POSE_RIGHT_Y] = headYaw + HOLD_RIGHT_YAW;
        out[POSE_LEFT_Y] = headYaw + HOLD_LEFT_YAW;
        out[POSE_RIGHT_Z] = out[POSE_LEFT_Z] = breathZ;

        out[POSE_RIGHT_SHOULDER_Z] = HOLD_RIGHT_SHOULDER_Z;
        out[POSE_LEFT_SHOULDER_Z] = HOLD_LEFT_SHOULDER_Z;

        // The weapon pitches with the breath too and takes more kick than the arms: 0.30 against
        // 0.18 at full kick.
        out[POSE_WEAPON_PITCH] = gunPitch + breathX - (KICK_ARMS + KICK_PITCH) * kick;
        out[POSE_WEAPON_YAW] = headYaw;
        out[POSE_KICK_BACK] = kick * KICK_BACK;
    }

    private static float clamp01(float v)
    {
        return v < 0f ? 0f : (v > 1f ? 1f : v);
    }
}
