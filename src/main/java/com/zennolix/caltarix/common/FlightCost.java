package com.zennolix.caltarix.common;

/**
 * Pure fuel math for the copter, with no Forge or Minecraft types. Hover and climb each add
 * their own per-tick fuel on top of the base.
 */
public final class FlightCost
{
    private FlightCost()
    {
    }

    /**
     * The copter's fuel burn this tick: the hover/climb surcharges added onto the base, never
     * negative.
     *
     * @param base the copter's base per-tick fuel cost
     * @param hovering whether the copter is hovering
     * @param hoverSurcharge   extra fuel per tick added while hovering
     * @param climbing whether the copter is climbing
     * @param climbSurcharge        extra fuel per tick added while climbing
     * @return the non-negative per-tick fuel burn
     */
    public static int copterPerTick(int base, boolean hovering, int hoverSurcharge, boolean climbing, int climbSurcharge)
    {
        int cost = base;
        if (hovering) cost += hoverSurcharge;
        if (climbing) cost += climbSurcharge;
        // Negative surcharges can lower the cost, but the result never drops below 0.
        return Math.max(0, cost);
    }

    /**
     * The whole fuel units consumed by one interval: per-tick cost times interval times
     * multiplier, rounded up. Any non-positive input costs nothing.
     *
     * @param perTick per-tick fuel units
     * @param interval consumption interval in ticks
     * @param drainMult fuel multiplier
     * @return the whole fuel units to consume this interval, rounded up
     */
    public static int copterFuelPerInterval(int perTick, int interval, double drainMult)
    {
        if (perTick <= 0 || interval <= 0 || drainMult <= 0.0) return 0;
        // 2 per tick × 5 ticks × 1.25 = 12.5 rounds up to 13. The 1e-4 keeps a product that lands
        // a hair above a whole number from costing one extra unit.
        return (int) Math.ceil((double) perTick * interval * drainMult - 1.0e-4);
    }

    /**
     * Starting is possible when there is no start cost or the fuel covers it.
     */
    public static boolean canStart(int steam, int startCost)
    {
        // Fuel equal to the cost is enough.
        return startCost <= 0 || steam >= startCost;
    }

    /**
     * Steam used for ignition: the start cost, limited to the steam stored and never negative.
     */
    public static int ignitionSteam(int steam, int startCost)
    {
        // Negative steam or a negative start cost gives 0.
        return Math.max(0, Math.min(steam, startCost));
    }

    /**
     * The ticks one tank lasts at a given per-tick burn rate, infinite at zero or less.
     */
    public static int ticksPerTank(int tankCapacity, double perTick)
    {
        // Truncates: 1000 / 3.0 gives 333 ticks. A quotient too large for an int saturates at
        // Integer.MAX_VALUE through the narrowing cast.
        return perTick <= 0 ? Integer.MAX_VALUE : (int) (tankCapacity / perTick);
    }
}
