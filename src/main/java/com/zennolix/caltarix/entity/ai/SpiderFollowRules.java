package com.zennolix.caltarix.entity.ai;

/**
 * Pure decision rules for {@link EntityAISpiderFollowOwner}.
 *
 * <p>Kept free of any Minecraft types. The goal gathers the world state and applies these
 * rules; this class only decides.
 */
public final class SpiderFollowRules {

    /** Stuck level: nothing to do. */
    public static final int STUCK_NONE = 0;
    /** Stuck level: progress stalled — abandon the current column and re-path. */
    public static final int STUCK_REPLAN = 1;
    /** Stuck level: stuck for twice the limit — re-pathing has not helped; give up for now. */
    public static final int STUCK_GIVE_UP = 2;

    private SpiderFollowRules() {
    }

    /**
     * @param distSq        squared distance from spider to owner, in blocks
     * @param start         distance at or beyond which the spider should start following
     * @param sitting       owner command: stay put
     * @param ridden        the spider is someone's mount
     * @param ownerPresent  the owner entity was resolved
     * @param sameWorld     owner is in the spider's dimension
     * @return true if the follow goal may start
     */
    public static boolean shouldFollow(double distSq, double start, boolean sitting,
                                       boolean ridden, boolean ownerPresent, boolean sameWorld) {
        // Start compares squared values, inclusive. For example, start 6 means distSq ≥ 36.
        return ownerPresent && sameWorld && !sitting && !ridden && distSq >= start * start;
    }

    /**
     * Keep going while there is still distance to cross and conditions hold. A follow that is
     * climbing must not be cancelled just because it is momentarily within the stop radius;
     * cancelling then would strand the spider halfway up the wall.
     *
     * @param distSq        squared distance from spider to owner, in blocks
     * @param stop          distance at or below which the spider should stop following
     * @param sitting       owner command: stay put
     * @param ridden        the spider is someone's mount
     * @param ownerPresent  the owner entity was resolved
     * @param sameWorld     owner is in the spider's dimension
     * @param climbing      the spider is mid-climb (see {@code SpiderNavigate.isClimbing})
     * @return true if the follow goal should keep running
     */
    public static boolean shouldContinue(double distSq, double stop, boolean sitting,
                                         boolean ridden, boolean ownerPresent, boolean sameWorld,
                                         boolean climbing) {
        if (!ownerPresent || !sameWorld || sitting || ridden) {
            return false;
        }
        // The stop test is strict: at exactly the stop distance the follow ends, unless the spider
        // is climbing.
        return climbing || distSq > stop * stop;
    }

    /**
     * Did the distance to the owner shrink meaningfully since the last poll?
     *
     * @param bestDistSq best (smallest) distance so far
     * @param distSq     current distance
     * @param minGain    minimum shrinkage that counts as progress
     * @return true if the spider is closing the gap
     */
    public static boolean progressed(double bestDistSq, double distSq, double minGain) {
        // This compares squared distances. At 10 blocks (100) a gain of 1.0 is about 0.05 blocks;
        // at 2 blocks (4) it is about 0.27 blocks.
        return distSq <= bestDistSq - minGain;
    }

    /**
     * Classify how stuck the spider is from the accumulated stuck time. Re-pathing is the first
     * move; if the spider stays stuck for twice as long, give-up is warranted.
     *
     * @param stuckTicks        ticks without progress gaining ground on the owner
     * @param replanAfterTicks  ticks after which re-planning kicks in
     * @return {@link #STUCK_NONE}, {@link #STUCK_REPLAN}, or {@link #STUCK_GIVE_UP}
     */
    public static int stuckLevel(int stuckTicks, int replanAfterTicks) {
        // A limit of zero or less turns off re-planning and give-up entirely.
        if (replanAfterTicks <= 0 || stuckTicks < replanAfterTicks) {
            return STUCK_NONE;
        }
        // For example, with a limit of 60: 0–59 is none, 60–119 is replan, and 120 or more is
        // give-up.
        return stuckTicks >= 2 * replanAfterTicks ? STUCK_GIVE_UP : STUCK_REPLAN;
    }

    /**
     * Whether the re-activation cooldown armed after a give-up has run out.
     *
     * @param ticksLeft world ticks remaining until the given-up spider may follow again
     * @return true if the cooldown is over
     */
    public static boolean retryCooldownOver(int ticksLeft) {
        // Zero counts as over.
        return ticksLeft <= 0;
    }

    /**
     * Teleport escalation: when the owner is far away, or the spider has given up while still
     * far enough away. The cooldown keeps the spider from teleporting again and again.
     */
    public static boolean shouldTeleport(double distSq, int teleportDist, int stuckLevel,
                                         int stuckDist, int ticksSinceTeleport, int cooldown,
                                         boolean sitting, boolean ridden) {
        // The cooldown and the sitting and ridden checks come first. A teleport or stuck distance
        // of zero or less turns off that trigger.
        if (sitting || ridden || ticksSinceTeleport < cooldown) {
            return false;
        }
        // Widened to double before squaring, so large config values cannot overflow int. For
        // example, teleportDist 12 means distSq ≥ 144.
        if (teleportDist > 0 && distSq >= (double) teleportDist * teleportDist) {
            return true;
        }
        return stuckDist > 0 && stuckLevel >= STUCK_GIVE_UP && distSq >= (double) stuckDist * stuckDist;
    }
}
