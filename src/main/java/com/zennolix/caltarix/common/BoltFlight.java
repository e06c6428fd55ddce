package com.zennolix.caltarix.common;

/**
 * Flight helpers for bolts: recognising the arrow's drag and gravity, and
 * correcting a bolt's vertical motion to its own drag and gravity.
 */
public final class BoltFlight
{
    /** EntityArrow's drag and gravity. */
    public static final float ARROW_DRAG = 0.99f;
    public static final float ARROW_GRAVITY = 0.05f;

    private BoltFlight() {}

    public static boolean isArrowFlight(float drag, float gravity)
    {
        // Exact float equality: only these very constants match, not values that are merely close.
        return drag == ARROW_DRAG && gravity == ARROW_GRAVITY;
    }

    /**
     * Whether the motion is exactly what one tick of arrow drag and gravity
     * makes of the previous velocity.
     */
    public static boolean flewFreely(double vx, double vy, double vz,
                                     double motionX, double motionY, double motionZ)
    {
        // Exact equality, so any other change to the motion during the tick makes this false.
        return motionX == vx * ARROW_DRAG
                && motionZ == vz * ARROW_DRAG
                && motionY == vy * ARROW_DRAG - ARROW_GRAVITY;
    }

    /** The ratio of this drag to the arrow's drag. */
    public static double dragScale(float drag)
    {
        return drag / (double) ARROW_DRAG;
    }

    /**
     * Replaces the arrow's drag and gravity in a vertical motion with the
     * given drag and gravity.
     */
    public static double correctY(double motionY, float drag, float gravity)
    {
        // The arrow left vy * 0.99 - 0.05; adding 0.05 back and scaling by drag / 0.99 yields vy *
        // drag - gravity.
        return (motionY + ARROW_GRAVITY) * dragScale(drag) - gravity;
    }
}
