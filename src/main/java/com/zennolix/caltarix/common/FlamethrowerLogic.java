package com.zennolix.caltarix.common;

/**
 * Pure math for the flamethrower, with no Forge or Minecraft types. The cone test decides what
 * a burst reaches; everything else backs the fuel budget, damage and autonomy figures.
 *
 * The cone test compares squared quantities against the cosine of the half-angle rather than
 * calling {@code acos} or taking square roots.
 */
public final class FlamethrowerLogic
{
    /**
     * Immunity granted by one direct hit, in ticks.
     */
    public static final int INVULNERABLE_TICKS = 10;

    /**
     * Afterburn damage per second of burning.
     */
    public static final float FIRE_DAMAGE_PER_SECOND = 1.0f;

    private FlamethrowerLogic()
    {
    }

    /**
     * Returns the cosine of the half-angle used as the cone width: a target is inside when the
     * cosine of the angle between the aim ray and the direction to it is at least this value.
     *
     * @param coneDegrees full width of the cone in degrees, clamped to [0, 180]
     * @return cosine of half the angle; larger means a narrower cone
     */
    public static double cosHalfAngle(double coneDegrees)
    {
        // The cone is clamped to [0, 180] degrees, so the half-angle is at most 90 and its cosine
        // never negative. A 60-degree cone gives cos 30° ≈ 0.866.
        double half = Math.max(0.0, Math.min(180.0, coneDegrees)) / 2.0;
        return Math.cos(Math.toRadians(half));
    }

    /**
     * True when the target lies within range of the nozzle and inside the cone about the aim
     * ray. A target at the nozzle counts as inside; a zero aim direction matches nothing else.
     *
     * @param dirX      aim direction x
     * @param dirY      aim direction y
     * @param dirZ      aim direction z
     * @param dx        target offset x from the nozzle
     * @param dy        target offset y from the nozzle
     * @param dz        target offset z from the nozzle
     * @param range     maximum distance from the nozzle
     * @param cosHalfAngle cosine of half the cone's angle
     * @return true if the target is within {@code range} and inside the cone
     */
    public static boolean inCone(double dirX, double dirY, double dirZ, double dx, double dy, double dz, double range, double cosHalfAngle)
    {
        // A non-positive range reaches nothing, not even a target at the nozzle.
        if (range <= 0.0) return false;
        double dist2 = dx * dx + dy * dy + dz * dz;
        // Squared distance against squared range, with no root.
        if (dist2 > range * range) return false;
        // Within 0.001 blocks (1e-6 squared) the direction to the target is undefined, so it
        // counts as hit.
        if (dist2 < 1.0e-6) return true;
        double dirLen2 = dirX * dirX + dirY * dirY + dirZ * dirZ;
        // A near-zero aim vector has no direction and matches nothing else.
        if (dirLen2 < 1.0e-12) return false;
        double dot = dirX * dx + dirY * dy + dirZ * dz;

        // Behind the nozzle.
        if (dot <= 0.0) return false;

        // This is dot / (|dir| × |d|) >= cos with both sides squared. Squaring is valid only
        // because dot > 0 and the cosine is non-negative. dir need not be unit length.
        return dot * dot >= cosHalfAngle * cosHalfAngle * dirLen2 * dist2;
    }

    /**
     * The fuel each burst really spends: the configured amount times the fuel multiplier,
     * rounded up. A non-positive setting or multiplier costs nothing.
     *
     * @param fuelPerBurst configured fuel per burst
     * @param drainMult    fuel multiplier
     * @return the fuel each burst really spends, rounded up
     */
    public static int fuelPerBurst(int fuelPerBurst, double drainMult)
    {
        // One burst is priced as a one-tick copter interval, with the same round-up: 3 × 1.5 = 4.5
        // costs 5.
        return FlightCost.copterFuelPerInterval(fuelPerBurst, 1, drainMult);
    }

    /**
     * The direct damage applied per burst, kept non-negative.
     *
     * @param damage configured direct damage
     * @return non-negative direct damage applied per burst
     */
    public static float damagePerBurst(double damage)
    {
        // NaN also becomes 0, since NaN > 0 is false.
        return damage > 0.0 ? (float) damage : 0.0f;
    }

    /**
     * Whether a fire tick may happen at all: the flamethrower is enabled, the worn pack is on,
     * and either firing costs nothing or there is fuel.
     *
     * @param enabled flamethrower enabled in config
     * @param packOn  worn backpack is switched on
     * @param fuel    stored fuel in units
     * @param cost    fuel cost per burst
     * @return true if this fire tick may fire
     */
    public static boolean canFire(boolean enabled, boolean packOn, int fuel, int cost)
    {
        // A burst that costs nothing fires even with an empty tank.
        return enabled && packOn && (cost <= 0 || fuel > 0);
    }

    /**
     * The fuel a fire tick really takes, clamped to what is stored.
     *
     * @param fuel stored fuel in units
     * @param cost fuel cost per burst
     * @return fuel consumed this tick
     */
    public static int fuelTaken(int fuel, int cost)
    {
        if (fuel <= 0 || cost <= 0) return 0;
        return Math.min(fuel, cost);
    }

    /**
     * Whether a burst may hurt this entity: never the wearer itself or something the wearer
     * owns, and a player only when PvP is on and the wearer may attack them.
     *
     * @param isSelf      target is the wearer
     * @param isOwned     target is owned by the wearer
     * @param entityIsPlayer target is a player
     * @param pvp         global PvP is enabled
     * @param mayAttack   the wearer is allowed to attack that player
     * @return true if damage may be applied
     */
    public static boolean mayHurt(boolean isSelf, boolean isOwned, boolean entityIsPlayer, boolean pvp, boolean mayAttack)
    {
        if (isSelf || isOwned) return false;
        // Anything that is neither self, owned, nor a player is always hurtable. A player needs
        // both PvP and permission.
        return !entityIsPlayer || (pvp && mayAttack);
    }

    /**
     * Whether a burst may set a block on fire: igniting is enabled, the spot is free, it is
     * outside spawn protection, and the wearer may edit there.
     *
     * @param ignite     configured ignite-blocks setting
     * @param free       the spot is free for fire
     * @param protectedZone the spot is inside spawn protection
     * @param canEdit    the wearer may edit that spot
     * @return true if fire may be set there
     */
    public static boolean mayIgnite(boolean ignite, boolean free, boolean protectedZone, boolean canEdit)
    {
        return ignite && free && !protectedZone && canEdit;
    }

    /**
     * The whole fuel units a pilot-light beat takes: the configured amount times the fuel
     * multiplier, rounded up.
     *
     * @param pilotFuelPerBeat configured pilot-light fuel per minute
     * @param drainMult  fuel multiplier
     * @return whole fuel units consumed by this beat, 0 when either input is non-positive
     */
    public static int pilotFuelPerBeat(int pilotFuelPerBeat, double drainMult)
    {
        if (pilotFuelPerBeat <= 0 || drainMult <= 0.0) return 0;
        // The 1e-4 keeps floating-point noise from rounding up: 10 × 1.1 evaluates to
        // 11.000000000000002 and costs 11, not 12.
        return (int) Math.ceil(pilotFuelPerBeat * drainMult - 1.0e-4);
    }

    /**
     * Ticks between two direct hits that land: the smallest multiple of the burst interval that
     * is at least {@link #INVULNERABLE_TICKS}.
     *
     * @param fireIntervalTicks ticks between bursts
     * @return ticks between landed hits
     */
    public static int landedPeriodTicks(int fireIntervalTicks)
    {
        int interval = Math.max(1, fireIntervalTicks);
        // Ceiling of 10 / interval, times the interval. Interval 3 or 4 gives 12; interval 10
        // gives 10; interval 15 gives 15.
        return ((INVULNERABLE_TICKS + interval - 1) / interval) * interval;
    }

    /**
     * The sustained direct damage per second on one target, one hit per landed period.
     *
     * @param burstDamage       the configured direct damage per burst
     * @param fireIntervalTicks ticks between bursts
     * @return direct damage per second
     */
    public static double directDamagePerSecond(double burstDamage, int fireIntervalTicks)
    {
        // 2 damage at a 3-tick interval lands every 12 ticks: 2 × 20 / 12 ≈ 3.33 per second.
        return damagePerBurst(burstDamage) * 20.0 / landedPeriodTicks(fireIntervalTicks);
    }

    /**
     * The hits a held spray lands on one target: the first on the first tick, then one per
     * landed period.
     *
     * @param sprayTicks        ticks the nozzle stayed on the target
     * @param fireIntervalTicks ticks between bursts
     * @return hits the spray lands
     */
    public static int landedHits(int sprayTicks, int fireIntervalTicks)
    {
        if (sprayTicks <= 0) return 0;
        // The first hit lands at tick 1. With a 12-tick period, 12 ticks land 1 hit, 13 land 2,
        // and 25 land 3.
        return (sprayTicks - 1) / landedPeriodTicks(fireIntervalTicks) + 1;
    }

    /**
     * The burning damage left on one target after the spray.
     *
     * @param fireSeconds afterburn in seconds
     * @return pure afterburn damage
     */
    public static double afterburnDamage(int fireSeconds)
    {
        // Negative seconds add nothing.
        return Math.max(0, fireSeconds) * FIRE_DAMAGE_PER_SECOND;
    }

    /**
     * The total one held spray does to one target: the landed direct hits plus
     * {@link #afterburnDamage}.
     *
     * @param burstDamage       the configured direct damage per burst
     * @param fireIntervalTicks ticks between bursts
     * @param fireSeconds       afterburn in seconds
     * @param sprayTicks        ticks the nozzle stayed on the target
     * @return delivered spray damage on one target
     */
    public static double sweepDamage(double burstDamage, int fireIntervalTicks, int fireSeconds, int sprayTicks)
    {
        return (double) landedHits(sprayTicks, fireIntervalTicks) * damagePerBurst(burstDamage) + afterburnDamage(fireSeconds);
    }

    /**
     * Fuel units consumed per second at the given cost and interval.
     *
     * @param fuelPerBurst   configured fuel per burst
     * @param fireIntervalTicks ticks between bursts
     * @param drainMult fuel multiplier
     * @return average fuel units per second
     */
    public static double fuelPerSecond(int fuelPerBurst, int fireIntervalTicks, double drainMult)
    {
        // Uses the rounded-up per-burst cost, so this can exceed perTick × drainMult × 20 /
        // interval.
        return fuelPerBurst(fuelPerBurst, drainMult) * 20.0 / Math.max(1, fireIntervalTicks);
    }

    /**
     * Bursts one fill yields: ceiling division of the fuel by the rounded-up per-burst cost.
     * When bursts cost nothing the count is unbounded and {@code Integer.MAX_VALUE} is returned.
     *
     * @param totalFuel stored fuel in units
     * @param fuelPerBurst    configured fuel per burst
     * @param drainMult fuel multiplier
     * @return bursts one fill will fire
     */
    public static int burstsPerFill(int totalFuel, int fuelPerBurst, double drainMult)
    {
        int cost = fuelPerBurst(fuelPerBurst, drainMult);
        // Tested before cost, so an empty tank yields 0 bursts even when bursts are free.
        if (totalFuel <= 0) return 0;
        if (cost <= 0) return Integer.MAX_VALUE;
        // Rounded up because a final burst may fire on less than a full cost (fuelTaken clamps to
        // what is stored): 10 fuel at 4 per burst gives 3 bursts.
        return (totalFuel + cost - 1) / cost;
    }

    /**
     * Seconds of firing one fill lasts at the given cost and interval.
     *
     * @param totalFuel  stored fuel in units
     * @param fuelPerBurst    configured fuel per burst
     * @param fireIntervalTicks ticks between bursts
     * @param drainMult fuel multiplier
     * @return seconds the fuel will last, or infinity when bursts cost nothing
     */
    public static double autonomySeconds(int totalFuel, int fuelPerBurst, int fireIntervalTicks, double drainMult)
    {
        int bursts = burstsPerFill(totalFuel, fuelPerBurst, drainMult);
        // MAX_VALUE is the free-burst sentinel from burstsPerFill.
        if (bursts == Integer.MAX_VALUE) return Double.POSITIVE_INFINITY;
        // Example: 3 bursts at a 4-tick interval last 12 / 20 = 0.6 seconds.
        return (double) bursts * Math.max(1, fireIntervalTicks) / 20.0;
    }
}
