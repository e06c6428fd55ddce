package com.zennolix.caltarix.common;

/**
 * Pure math for the flight systems, Forge/Minecraft free: the vertical speed requested below
 * and above the ceiling.
 */
public final class Flight
{
    /**
     * Lowest vertical speed requested above the ceiling.
     */
    public static final double MAX_DESCENT = -0.3;
    /**
     * Per-tick gravity acceleration.
     */
    public static final double GRAVITY = 0.08;
    /**
     * Per-tick velocity damping, applied after gravity.
     */
    public static final double DRAG = 0.9800000190734863;

    private Flight()
    {
    }

    /**
     * The motionY requested once posY is at or above the ceiling: the lift falls linearly with
     * height above the ceiling, reaching zero at the ceiling plus 100 × the lift, and never
     * drops below {@link #MAX_DESCENT}.
     */
    public static double motionAbove(double posY, double lift, int ceiling)
    {
        // Lift 0.2 with a ceiling of 100 asks for 0.1 at y 110 and 0 at y 120. From about y 150 on
        // the request is held at -0.3.
        return Math.max(MAX_DESCENT, lift - (posY - ceiling) / 100.0);
    }

    /**
     * Direct lift: below the ceiling keep whichever of the current motion and the lift is
     * higher; above it use {@link #motionAbove}.
     */
    public static double liftSpeed(double posY, double motionY, double lift, int ceiling)
    {
        // Below the ceiling an existing faster rise is never slowed.
        return posY >= ceiling ? motionAbove(posY, lift, ceiling) : Math.max(motionY, lift);
    }

    /**
     * Accelerating thrust: below the ceiling, motion at or above the maximum rise is kept,
     * otherwise thrust is added (scaled by {@code accel} while falling) and capped at the
     * maximum rise. Above the ceiling use {@link #motionAbove}.
     */
    public static double thrustSpeed(double posY, double motionY, double thrust, double lift, double accel, int ceiling)
    {
        if (posY >= ceiling) return motionAbove(posY, lift, ceiling);
        // Upward motion already at or above lift is kept as is, not clamped down.
        if (motionY >= lift) return motionY;
        // accel scales thrust only while falling: motionY -0.5 with thrust 0.1 and accel 2 gives
        // -0.3.
        return Math.min(motionY + (motionY < 0 ? thrust * accel : thrust), lift);
    }

    /**
     * One tick of non-flying simulation — gravity then drag — applied to a motionY.
     */
    public static double afterGravity(double motionY)
    {
        // Gravity first, then drag: from 0 this gives (0 - 0.08) × 0.98 ≈ -0.0784.
        return (motionY - GRAVITY) * DRAG;
    }
}
