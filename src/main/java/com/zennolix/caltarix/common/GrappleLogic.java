package com.zennolix.caltarix.common;

/**
 * Pure math for the grapple, with no Forge or Minecraft types. It holds the pull vector and
 * every release condition.
 */
public final class GrappleLogic
{
    private GrappleLogic()
    {
    }

    /**
     * Release verdicts: keep pulling, you arrived, you let go, it timed out, or the anchor
     * is too far away.
     */
    public static final int HOLD = 0;
    public static final int ARRIVED = 1;
    public static final int SNEAKING = 2;
    public static final int TIMED_OUT = 3;
    public static final int TOO_FAR = 4;

    /**
     * Extra distance beyond the range before the line counts as too far.
     */
    public static final double SLACK = 8.0;

    /**
     * Heights above the feet of the eyes and of the body's center.
     */
    public static final double EYE_HEIGHT = 1.62;
    public static final double BODY_CENTER = 0.9;

    /**
     * The per-tick displacement vector that carries the player toward the anchor at the given
     * pull speed, never overshooting it.
     *
     * @param out three-element buffer receiving {@code motionX}, {@code motionY}, {@code motionZ}
     * @return the distance to the anchor
     */
    public static double pull(double playerX, double playerY, double playerZ, double anchorX, double anchorY, double anchorZ, double pullSpeed, double[] out)
    {
        double dx = anchorX - playerX;
        double dy = anchorY - playerY;
        double dz = anchorZ - playerZ;

        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);

        // At the anchor the direction is undefined, so the result is zero motion and distance 0,
        // with no divide by zero.
        if (distance < 1.0E-6)
        {
            out[0] = 0.0;
            out[1] = 0.0;
            out[2] = 0.0;
            return 0.0;
        }

        // The step is clamped to the remaining distance so the last tick lands on the anchor
        // rather than past it.
        double speed = pullSpeed < distance ? pullSpeed : distance;
        // Example: offset (3, 0, 4) is 5 away; at pull speed 1 this gives motion (0.6, 0, 0.8).
        double scale = speed / distance;

        out[0] = dx * scale;
        out[1] = dy * scale;
        out[2] = dz * scale;

        return distance;
    }

    /**
     * Whether the pull has ended, and how.
     *
     * @param sneaking whether the player is sneaking (manual release)
     * @param distance distance to the anchor
     * @param arriveDistance distance at which the pull is considered complete
     * @param ticks ticks elapsed since activation
     * @param duration activation timeout in ticks
     * @param range grapple range the distance limit derives from
     * @return one of the verdict constants
     */
    public static int release(boolean sneaking, double distance, double arriveDistance, int ticks, int duration, double range)
    {
        // Order is priority: a sneak always releases, even on arrival. Arrival wins over a timeout
        // on the same tick.
        if (sneaking) return SNEAKING;
        if (distance < arriveDistance) return ARRIVED;
        // Strictly greater: ticks equal to duration still hold.
        if (ticks > duration) return TIMED_OUT;
        // Range 32 releases only past 40 blocks.
        if (distance > range + SLACK) return TOO_FAR;
        return HOLD;
    }

    /**
     * The range check, on the squared distance so it takes no root.
     *
     * @param distanceSq squared distance to the anchor
     * @param maxDistance maximum pull range
     * @return true when the anchor is beyond pull range
     */
    public static boolean outOfRange(double distanceSq, double maxDistance)
    {
        return distanceSq > maxDistance * maxDistance;
    }

    /**
     * The unit look vector at the player's view angles.
     *
     * @param out three-element buffer receiving the {@code x}, {@code y}, {@code z} components.
     */
    public static void look(float yaw, float pitch, double[] out)
    {
        double yawRad = Math.toRadians(yaw);
        double pitchRad = Math.toRadians(pitch);
        double horizontal = Math.cos(pitchRad);

        // Yaw 0 and pitch 0 look along +Z. Positive pitch looks down: pitch 90 gives (0, -1, 0).
        // The result has length 1 for any angles.
        out[0] = -Math.sin(yawRad) * horizontal;
        out[1] = -Math.sin(pitchRad);
        out[2] = Math.cos(yawRad) * horizontal;
    }
}
