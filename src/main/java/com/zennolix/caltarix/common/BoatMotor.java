package com.zennolix.caltarix.common;

import java.util.Locale;

/**
 * Pure motorised-boat decisions. The entity keeps the boat's physics; this class only
 * answers what its speeds, flags and timers should be.
 */
public final class BoatMotor {

    /**
     * Divided by the acceleration while running, e.g. acceleration 5 gives 7.
     */
    public static final double VANILLA_ACCELERATION_DIVISOR = 35.0;

    /** Flag bit: the boat has a motor. */
    public static final int FLAG_MOTORIZED = 1;

    /** Only meaningful together with {@link #FLAG_MOTORIZED}. */
    public static final int FLAG_RUNNING = 1 << 1;

    private BoatMotor() {
    }

    /** How the engine answers forward input. */
    public enum Mode {
        TOGGLE, HOLD;

        /** The config choices. */
        public static final String[] NAMES = {"toggle", "hold"};

        /** Anything not naming hold is a toggle, so a bad config word degrades rather than breaks. */
        public static Mode parse(String name) {
            return name != null && name.trim().toLowerCase(Locale.ROOT).equals("hold")
                    ? HOLD : TOGGLE;
        }
    }

    /** The motor needs fuel in the tank and a valid fuel. */
    public static boolean hasFuel(int fuel, boolean fuelIsValid) {
        return fuel > 0 && fuelIsValid;
    }

    /** The boat's cap: the motor's own top speed while running, the base one otherwise. */
    public static double maxSpeed(boolean running, double vanillaMax, double motorSpeed) {
        return running ? motorSpeed : vanillaMax;
    }

    /**
     * The acceleration divisor: vanilla's while the motor is off, divided by the
     * acceleration (at least 1) while it runs.
     */
    public static double accelerationDivisor(boolean running, double acceleration) {
        if (!running) {
            return VANILLA_ACCELERATION_DIVISOR;
        }
        // Acceleration below 1 is raised to 1, so a running motor's divisor never exceeds 35.
        return VANILLA_ACCELERATION_DIVISOR / Math.max(1.0, acceleration);
    }

    /**
     * The forward input: unchanged while the motor is off; while it runs, full forward
     * unless the player is reversing.
     */
    public static double forwardInput(boolean running, double moveForward) {
        if (!running) {
            return moveForward;
        }

        // Reverse input passes through, so the player can still back up while the motor runs.
        return moveForward < 0 ? moveForward : 1.0;
    }

    /** Fuel is consumed once per interval of run ticks. */
    public static boolean fuelDue(int runTime, int consumeInterval) {
        // runTime 0 never charges; with interval 20, fuel is due at 20, 40, 60.
        return consumeInterval > 0 && runTime > 0 && runTime % consumeInterval == 0;
    }

    /** Fuel cost for the configured interval, including a fractional multiplier. */
    public static int fuelCost(int fuelPerTick, int consumeInterval, double multiplier) {
        return FlightCost.copterFuelPerInterval(fuelPerTick, consumeInterval, multiplier);
    }

    /** Starting the motor needs it to be off, enabled, fuelled and on water. */
    public static boolean toggled(boolean running,
                                  boolean toggleable,
                                  boolean hasFuel,
                                  boolean onStillWater) {
        // Reports only an off-to-on transition; an already running motor gives false.
        if (running) {
            return false;
        }

        return toggleable && hasFuel && onStillWater;
    }

    /**
     * Whether the engine keeps running: it needs to be enabled, have a passenger and fuel,
     * and not have been out of water for the dry limit (at least 1) or longer.
     */
    public static boolean running(boolean current,
                                  Mode mode,
                                  boolean toggleable,
                                  boolean hasPassenger,
                                  boolean hasFuel,
                                  int dryTime,
                                  int dryLimit,
                                  double forward) {
        // A dry limit below 1 counts as 1, so a boat with no dry ticks is never stopped by this
        // check.
        if (!toggleable || !hasPassenger || !hasFuel
                || dryTime >= Math.max(1, dryLimit)) {
            return false;
        }

        if (mode == Mode.HOLD) {
            // Hold mode runs only while forward is held, and only starts while in water.
            return forward > 0 && (current || dryTime == 0);
        }

        // Toggle mode keeps its current state regardless of input.
        return current;
    }

    public static byte flags(boolean motorized, boolean running) {
        // RUNNING is set only together with MOTORIZED, keeping the pairing the flag requires.
        return (byte) ((motorized ? FLAG_MOTORIZED : 0) | (motorized && running ? FLAG_RUNNING : 0));
    }

    public static boolean isMotorized(int flags) {
        return (flags & FLAG_MOTORIZED) != 0;
    }

    public static boolean isRunning(int flags) {
        return (flags & FLAG_RUNNING) != 0;
    }

    /** A saved amount clamped to the range 0 to capacity. */
    public static int restoredAmount(int saved, int capacity) {
        // E.g. 1200 saved with capacity 1000 restores 1000; a negative saved value restores 0.
        return Math.max(0, Math.min(saved, capacity));
    }
}
