package com.zennolix.caltarix.common;

/**
 * The jetpack's heat curve, as pure functions of its current temperature.
 */
public final class JetpackHeat {
    private JetpackHeat() {
    }

    public static int coolDown(int temperature, int ambient) {
        // Drops one step per call while above ambient, and stops at ambient. A pack at or below
        // ambient stays where it is.
        return temperature > ambient ? temperature - 1 : temperature;
    }

    /** Ticks of thrust it takes to raise the heat one step. Hotter climbs faster. */
    public static int heatingTicks(int temperature) {
        // Lower bounds are inclusive: 49 takes 20 ticks, 50 takes 15, 150 and above take 5.
        if (temperature < 50) return 20;
        if (temperature < 100) return 15;
        if (temperature < 150) return 10;
        return 5;
    }

    /** Ticks the pack needs to lose one step of heat. */
    public static int coolingTicks(int temperature) {
        // Upper bounds are exclusive: 151 takes 40 ticks, 150 takes 80, 51 takes 120, and 50 or
        // below takes 5.
        if (temperature > 150) return 40;
        if (temperature > 100) return 80;
        if (temperature > 50) return 120;
        return 5;
    }

    /** Divides a duration by a speed factor, never below one tick; a non-positive speed leaves it unchanged. */
    public static int scaled(int ticks, double speed) {
        if (speed <= 0) return ticks;
        // For example, 20 ticks at speed 1.5 gives round(13.3) = 13. At speed 100 it rounds to 0,
        // which is clamped to 1.
        return Math.max(1, (int) Math.round(ticks / speed));
    }

    /** Fuel burned per tick: at least one while thrusting, one when idle. */
    public static int burnPerTick(boolean thrusting, int thrustBurn) {
        return thrusting ? Math.max(1, thrustBurn) : 1;
    }
}
