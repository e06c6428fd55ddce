package com.zennolix.caltarix.common;

/**
 * Pure decision logic for the multi-capsule crossbow weapon. No Minecraft or Forge types,
 * no state — just the rules the item applies when it is right-clicked.
 *
 * A right-click fires when enough capsules are loaded; otherwise it reloads if a capsule is
 * available, or "dries" when nothing is. Crouching only reloads, and only while there is room.
 */
public final class CrossbowLogic
{
    /**
     * What a right-click resolves to.
     */
    public enum Action
    {
        /**
         * Spend the loaded capsules a shot costs and shoot.
         */
        FIRE,
        /**
         * Load a capsule.
         */
        RELOAD,
        /**
         * Not enough loaded and nothing to load — emit the empty prompt.
         */
        DRY,
        /**
         * Still snapping into position; ignore further input.
         */
        WAIT,
        /**
         * Crouching with no room or no capsule to load; do nothing.
         */
        NONE
    }

    /**
     * Rapid-fire mode.
     */
    public static final int MODE_REPEATING = 0;
    /**
     * Grapple mode.
     */
    public static final int MODE_GRAPPLE = 1;
    /**
     * Sniper mode.
     */
    public static final int MODE_SNIPER = 2;
    /**
     * Number of modes; mode ids lie in [0, MODES).
     */
    public static final int MODES = 3;

    /**
     * Length of the recoil window in ticks.
     */
    public static final int RECOIL_TICKS = 4;

    /**
     * Taken off the muzzle damage before scaling by speed, when the damage is larger than it.
     */
    private static final double DAMAGE_MARGIN = 0.01D;

    private CrossbowLogic()
    {
    }

    /**
     * The right-click decision for a shot that costs one capsule.
     *
     * @see #decide(int, int, int, long, long, int, boolean, boolean)
     */
    public static Action decide(int ammo, int capacity, long now, long readyAt, int maxWait, boolean sneaking, boolean reloadable)
    {
        // A one-capsule shot: delegates with a cost of 1.
        return decide(ammo, 1, capacity, now, readyAt, maxWait, sneaking, reloadable);
    }

    /**
     * The shared right-click decision with the gun's per-shot ammo cost.
     *
     * @param ammo     currently loaded capsules
     * @param cost     how many capsules this shot consumes
     * @param capacity maximum capsules the weapon can hold
     * @param now      current world time
     * @param readyAt  world time at which the pending shot snaps into position
     * @param maxWait  current mode's snap duration in ticks
     * @param sneaking whether the player is crouched
     * @param reloadable whether a capsule is available to load
     * @return the action the right-click resolves to.
     */

    public static Action decide(int ammo, int cost, int capacity, long now, long readyAt, int maxWait, boolean sneaking, boolean reloadable)
    {
        // Checked before crouching and ammo, so nothing fires or reloads while a shot is still
        // snapping into position.
        if (isWaiting(now, readyAt, maxWait)) return Action.WAIT;
        // Crouching never fires. It reloads only with room below capacity and a capsule on hand;
        // otherwise it does nothing and never gives the dry prompt.
        if (sneaking) return (ammo < capacity && reloadable) ? Action.RELOAD : Action.NONE;
        // The cost is clamped to capacity, so a full weapon can always fire. With cost 5 and
        // capacity 3, 3 loaded capsules fire. A negative cost becomes 0, so even an empty weapon
        // fires.
        if (ammo >= shotCost(cost, capacity)) return Action.FIRE;
        // Short of the cost, reloading wins over the dry prompt whenever a capsule is available.
        return reloadable ? Action.RELOAD : Action.DRY;
    }

    /**
     * A shot's true ammo cost, clamped into {@code [0, capacity]}.
     *
     * @param cost     the requested cost
     * @param capacity the weapon's capsule capacity
     * @return the cost a shot requires
     */
    public static int shotCost(int cost, int capacity)
    {
        // Examples: cost -1 gives 0; cost 5 with capacity 3 gives 3; cost 2 with capacity 3 stays
        // 2.
        return cost < 0 ? 0 : (cost > capacity ? capacity : cost);
    }

    /**
     * Advances from the effective current mode to the next enabled one, wrapping around.
     *
     * @param current the active mode id
     * @param grappleEnabled whether the operator has grapple turned on
     * @param sniperEnabled  whether the operator has sniper mode turned on
     * @return the id of the next enabled mode, rapid-fire as the fallback
     */

    public static int nextMode(int current, boolean grappleEnabled, boolean sniperEnabled)
    {
        // Steps from the effective mode, so a saved but disabled mode counts as rapid-fire. With
        // sniper saved, sniper off and grapple on, this starts at 0 and returns grapple.
        int mode = effectiveMode(current, grappleEnabled, sniperEnabled);
        // MODES steps reach every id once, the starting one last. Rapid-fire is always enabled, so
        // the loop returns inside these steps.
        for (int i = 0; i < MODES; i++)
        {
            mode = (mode + 1) % MODES;
            if (isModeEnabled(mode, grappleEnabled, sniperEnabled)) return mode;
        }
        return MODE_REPEATING;
    }

    /**
     * Whether a mode can be activated right now.
     *
     * @param mode           the requested mode id
     * @param grappleEnabled whether the grapple is operator-enabled
     * @param sniperEnabled  whether sniper mode is operator-enabled
     * @return true for rapid-fire, plus grapple/sniper when enabled
     */

    public static boolean isModeEnabled(int mode, boolean grappleEnabled, boolean sniperEnabled)
    {
        switch (mode)
        {
            case MODE_REPEATING:
                return true;
            case MODE_GRAPPLE:
                return grappleEnabled;
            case MODE_SNIPER:
                return sniperEnabled;
            // Any id outside [0, MODES), negatives included, is never enabled, so effectiveMode
            // reads it as rapid-fire.
            default:
                return false;
        }
    }

    /**
     * The mode to actually use for a stored value: a disabled-but-saved mode reads as
     * rapid-fire until it's re-enabled, so nothing acts on a mode the operator turned off.
     *
     * @param stored         the persisted mode id
     * @param grappleEnabled whether grapple is operator-enabled
     * @param sniperEnabled  whether sniper is operator-enabled
     * @return the stored mode, or rapid-fire when its operator flag is off
     */

    public static int effectiveMode(int stored, boolean grappleEnabled, boolean sniperEnabled)
    {
        return isModeEnabled(stored, grappleEnabled, sniperEnabled) ? stored : MODE_REPEATING;
    }

    /**
     * Whether the bipod is deployed: crouching, on the ground, not riding anything,
     * and with a horizontal speed no larger than {@code threshold}.
     *
     * @param sneaking   whether the player is crouched
     * @param onGround   whether the player is standing on solid ground
     * @param riding     whether the player is mounted on another entity
     * @param motionX    horizontal velocity X component
     * @param motionZ    horizontal velocity Z component
     * @param threshold  max horizontal speed that still counts as stationary
     * @return true when the bipod is deployed
     */

    public static boolean bipodDeployed(boolean sneaking, boolean onGround, boolean riding, double motionX, double motionZ, double threshold)
    {
        // Squared speeds are compared to skip the root. A threshold of 0.1 allows motionX² +
        // motionZ² up to 0.01. The threshold's sign does not matter once squared.
        return sneaking && onGround && !riding && (motionX * motionX + motionZ * motionZ) <= (threshold * threshold);
    }

    /**
     * Whether a pending shot is still snapping into position, within the mode's
     * {@code maxWait} window.
     *
     * @param now      current world time
     * @param readyAt  world time at which the pending shot snaps into position
     * @param maxWait  current mode's snap duration in ticks
     * @return true when now still falls inside the pending snap window
     */

    public static boolean isWaiting(long now, long readyAt, int maxWait)
    {
        // Time left until the snap. It is zero or negative once readyAt has passed.
        long left = readyAt - now;
        // Only a window of 1..maxWait ticks ahead counts. With maxWait 10, readyAt = now + 15 is
        // not waiting, so a readyAt further ahead than the current mode's snap never locks input.
        return left > 0 && left <= maxWait;
    }

    /**
     * Whether the weapon's recoil window is still ticking.
     *
     * @param now      current world time
     * @param lastShot world time of the most recent shot (0 if none yet)
     * @return true while now falls inside the {@code RECOIL_TICKS} window
     */

    public static boolean isRecoiling(long now, long lastShot)
    {
        long since = now - lastShot;
        // lastShot 0 means no shot yet. since >= 0 rejects a now earlier than lastShot. With
        // lastShot 100 and RECOIL_TICKS 4, ticks 100..103 recoil and 104 does not.
        return lastShot > 0 && since >= 0 && since < RECOIL_TICKS;
    }

    /**
     * Multiplier applied to the bolt so that its damage at the given speed comes out just
     * under {@code muzzleDamage}.
     *
     * @param muzzleDamage target damage
     * @param speed        launch speed; non-positive leaves the target unscaled
     * @return the damage multiplier to apply on each bolt
     */

    public static double damageFactor(double muzzleDamage, double speed)
    {
        // The margin is taken only when the damage exceeds it, so a small target never turns zero
        // or negative. 0.005 stays 0.005.
        double target = muzzleDamage > DAMAGE_MARGIN ? muzzleDamage - DAMAGE_MARGIN : muzzleDamage;
        // Example: muzzleDamage 5.0 at speed 2.0 gives 4.99 / 2.0 = 2.495, and 2.495 × 2.0 = 4.99.
        // A zero or negative speed returns the target unscaled rather than dividing by it.
        return speed > 0 ? target / speed : target;
    }

    /**
     * Bounds a stored ammo count to {@code [0, capacity]}.
     *
     * @param ammo     possibly out-of-range stored count
     * @param capacity maximum capsules the weapon can hold
     * @return {@code ammo} clamped into {@code [0, capacity]}
     */
    public static int clampAmmo(int ammo, int capacity)
    {
        return ammo < 0 ? 0 : (ammo > capacity ? capacity : ammo);
    }

    /**
     * Whether accumulated wear has broken the weapon.
     *
     * @param wear       accumulated hard-use count
     * @param durability wear limit before it breaks; {@code &le; 0} means unbreakable
     * @return true when a finite durability is reached
     */
    public static boolean breaks(int wear, int durability)
    {
        // Breaks on reaching the limit, not only on passing it: wear 50 with durability 50 breaks.
        // A durability of 0 or less never breaks.
        return durability > 0 && wear >= durability;
    }

    /**
     * Whether the dry-click prompt should fire now rather than be swallowed as a repeat that
     * landed inside the rate-limit window.
     *
     * @param now        current world time
     * @param lastDry    world time of the most recent dry prompt (0 if none yet)
     * @param quietTicks minimum ticks between two prompts
     * @return true on the first prompt, after the window, or when time moved backwards
     */
    public static boolean shouldWarnEmpty(long now, long lastDry, int quietTicks)
    {
        // With quietTicks 20 and lastDry 100, tick 120 is swallowed and 121 warns. A now earlier
        // than lastDry always warns, so the prompt cannot stay muted until time catches up.
        return lastDry <= 0 || (now - lastDry) > quietTicks || now < lastDry;
    }
}
