package com.zennolix.caltarix.common;

/**
 * Piston Boots' leap as pure motion math: the launch keeps the direction and scales the speed, capped at the better of
 * the configured ceiling and the current speed — a speed already above the ceiling is never slowed by the boost.
 */
public final class PistonLeap {
    private PistonLeap() {
    }

    /** Below this the player has no heading worth scaling. */
    public static final double MIN_SPEED = 1.0e-3;

    public static boolean leaps(boolean toggle, boolean sprinting, boolean requireSprint) {
        // With requireSprint off, the toggle alone is enough.
        return toggle && (sprinting || !requireSprint);
    }

    /**
     * @return the factor to apply to both horizontal motion components (1.0 = leave untouched).
     */
    public static double scale(double motionX, double motionZ, double boost, double maxSpeed) {
        double speed = Math.sqrt(motionX * motionX + motionZ * motionZ);
        // Near-zero speed or a boost of 1 or less returns 1.0. This avoids dividing by a tiny
        // speed and never slows the player.
        if (speed < MIN_SPEED || boost <= 1.0) return 1.0;
        double target = speed * boost;
        double ceiling = Math.max(maxSpeed, speed);
        if (target > ceiling) target = ceiling;
        // For example, speed 0.3, boost 2, ceiling 0.5: the 0.6 target is capped to 0.5, giving a
        // factor of about 1.67. At speed 0.8 the ceiling becomes 0.8, giving 1.0.
        return target / speed;
    }
}
