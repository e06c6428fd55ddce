package com.zennolix.caltarix.entity.ai;

import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.entity.EntityFriendlySpider;
import com.zennolix.caltarix.entity.ai.climb.ClimbPlan;
import com.zennolix.caltarix.entity.ai.climb.ClimbPlanner;
import com.zennolix.caltarix.entity.ai.climb.WorldBlockQuery;

import java.util.Arrays;

import net.minecraft.entity.Entity;
import net.minecraft.pathfinding.PathEntity;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/**
 * Spider-specific navigator. Following an entity uses the vanilla path first; when the target is two or more
 * blocks above or below and that path does not reach it, a {@link ClimbPlanner} plan takes over and the spider
 * is steered up a wall, down a wall or off a safe drop instead.
 */
public class SpiderNavigate extends PathNavigate
{
    /** How many cells toward the target the planner scans for a column directly ahead. */
    private static final int SCAN_RADIUS = 8;
    /** How long failed columns stay excluded from planning. */
    private static final int BAD_COLUMN_TICKS = 200;
    /**
     * Marks an unused slot of badColumns.
     */
    private static final long EMPTY = Long.MIN_VALUE;

    private final EntityFriendlySpider spider;
    private final WorldBlockQuery query;
    private final ClimbPlan plan = new ClimbPlan();
    /**
     * The four most recently failed column keys, used as a ring: markBad overwrites the oldest.
     * The length must stay 4, because markBad wraps its index with & 3.
     */
    private final long[] badColumns = new long[4];
    private int badNext;
    private long lastFailTick;

    /** Ticks spent in the current mode. */
    private int ticksInMode;
    private int ceilingTicks;
    private int timeLimit;
    private double speed;
    /** Set while descending along a wall, so the spider keeps its grip. */
    private boolean clinging;

    /** Squared horizontal distance to the wall within which a descending spider clings to it. */
    private static final double CLING_DIST_SQ = 1.7 * 1.7;

    public SpiderNavigate(EntityFriendlySpider spider, World world)
    {
        super(spider, world);
        this.spider = spider;
        this.query = new WorldBlockQuery(world);
        Arrays.fill(this.badColumns, EMPTY);
    }

    // --------------------------------------------------------------------
    //  Read-only state
    // --------------------------------------------------------------------

    public ClimbPlan.Mode mode()
    {
        return plan.mode;
    }

    public boolean isClimbing()
    {
        ClimbPlan.Mode m = plan.mode;
        return m == ClimbPlan.Mode.ASCEND || m == ClimbPlan.Mode.LIP
                || m == ClimbPlan.Mode.DESCEND || m == ClimbPlan.Mode.DROP;
    }

    public boolean wantsLadder()
    {
        return plan.mode == ClimbPlan.Mode.ASCEND || plan.mode == ClimbPlan.Mode.LIP;
    }

    public boolean isDescending()
    {
        return plan.mode == ClimbPlan.Mode.DESCEND;
    }

    // --------------------------------------------------------------------
    //  Planning
    // --------------------------------------------------------------------

    public boolean followEntity(Entity target, double speed)
    {
        this.speed = speed;

        // Expiry counts from the latest failure, not from each entry's own failure. Every new
        // failure therefore keeps all four entries alive for another BAD_COLUMN_TICKS.
        if (spider.field_70170_p.func_82737_E() - lastFailTick > BAD_COLUMN_TICKS)
        {
            Arrays.fill(badColumns, EMPTY);
        }

        // Keep the current climb rather than re-planning in the middle of it.
        if (isClimbing())
        {
            return true;
        }

        // Both values are floored to block rows before comparing. For example, 64.0 and 65.9 give
        // rows 64 and 65, a difference of 1, so the vanilla path is kept.
        int sy = MathHelper.func_76128_c(spider.field_70121_D.field_72338_b);
        int ty = MathHelper.func_76128_c(target.field_70121_D.field_72338_b);

        /* Vanilla's path first; the planner is only used when the height difference is at least two
         * blocks and that path does not reach the target. */
        boolean pathOk      = func_75497_a(target, speed);
        // pathReaches is only consulted when func_75497_a succeeded.
        boolean routable    = pathOk && pathReaches(target, ty);

        if (!ConfigHandler.SPIDER_SMART_CLIMB || Math.abs(ty - sy) < 2 || routable)
        {
            stopClimb();
            // The vanilla result stays the caller's success signal whenever the planner is not
            // used.
            return pathOk;
        }

        int bx = MathHelper.func_76128_c(spider.field_70165_t);
        int by = sy;
        int bz = MathHelper.func_76128_c(spider.field_70161_v);
        int tx = MathHelper.func_76128_c(target.field_70165_t);
        int tz = MathHelper.func_76128_c(target.field_70161_v);

        // A changed mode or column restarts the mode timer.
        ClimbPlan.Mode before = plan.mode;
        // These are captured before ClimbPlanner.plan, which resets the plan in place.
        int beforeX = plan.wallX;
        int beforeZ = plan.wallZ;

        if (!ClimbPlanner.plan(query, bx, by, bz, tx, ty, tz,
                ConfigHandler.SPIDER_CLIMB_MAX_HEIGHT, ConfigHandler.SPIDER_SAFE_DROP_HEIGHT,
                SCAN_RADIUS, badColumns, plan))
        {
            stopClimb();
            return pathOk;
        }

        // Re-planning the same mode at the same column keeps ticksInMode running. Repeated
        // followEntity calls during an approach therefore cannot restart its time limit.
        if (before != plan.mode || beforeX != plan.wallX || beforeZ != plan.wallZ)
        {
            ticksInMode = 0;
        }
        // At most one of the two heights below is positive for a filled plan. For example, an
        // ascent from row 64 to a top at 68 gets 60 + 12 * 4 = 108 ticks.
        ceilingTicks = 0;
        // Each mode's budget grows with the height of the climb or descent.
        timeLimit = ClimbPlanner.modeTimeLimit(
                Math.max(plan.topY - plan.startY, plan.startY - plan.bottomY));

        /* Where the way to the approach cell is not a straight walk, a vanilla path leads there;
         * if none is found, the spider is steered directly instead. */
        if (plan.mode == ClimbPlan.Mode.APPROACH && plan.approachByPath)
        {
            // On failure, func_75501_e steers straight at the approach cell instead.
            if (!func_75492_a(plan.approachX + 0.5, by, plan.approachZ + 0.5, speed))
            {
                plan.approachByPath = false;
            }
        }
        else
        {
            // Clear vanilla's path so it does not fight the plan's steering.
            super.func_75499_g();
        }
        return true;
    }

    /**
     * Whether the current vanilla path ends within one block of {@code targetY} and within three blocks
     * horizontally of the target.
     */
    private boolean pathReaches(Entity target, int targetY)
    {
        PathEntity path = func_75505_d();
        PathPoint end = path == null ? null : path.func_75870_c();

        if (end == null || Math.abs(end.field_75837_b - targetY) > 1)
        {
            return false;
        }

        double reach = spider.field_70130_N * 0.5;
        double dx = end.field_75839_a + 0.5 + reach - target.field_70165_t;
        double dz = end.field_75838_c + 0.5 + reach - target.field_70161_v;

        return dx * dx + dz * dz <= 9.0;
    }

    /** Marks the column being approached as failed and drops the plan. */
    public void abandonCurrentColumn()
    {
        if (plan.mode == ClimbPlan.Mode.APPROACH)
        {
            markBad(plan.columnKey());
            stopClimb();
        }
    }

    // --------------------------------------------------------------------
    //  Vanilla overrides
    // --------------------------------------------------------------------

    @Override
    public void func_75499_g()
    {
        // followEntity calls the super version directly, because this override would also discard
        // the plan it has just made.
        super.func_75499_g();
        stopClimb();
    }

    private void stopClimb()
    {
        clinging = false;
        plan.mode = ClimbPlan.Mode.NONE;
        ticksInMode = 0;
        ceilingTicks = 0;
    }

    private void markBad(long key)
    {
        // The oldest entry is overwritten, so no more than four columns are excluded at once.
        badColumns[badNext] = key;
        badNext = (badNext + 1) & 3;
        lastFailTick = spider.field_70170_p.func_82737_E();
    }

    /**
     * Per tick, this advances the plan through ClimbPlanner.nextMode and then aims the spider for
     * the resulting mode.
     */
    @Override
    public void func_75501_e()
    {
        // Without a plan, or while a vanilla approach path is still being followed, vanilla steers.
        if (plan.mode == ClimbPlan.Mode.NONE
                || (plan.mode == ClimbPlan.Mode.APPROACH && plan.approachByPath && !func_75500_f()))
        {
            super.func_75501_e();
            return;
        }

        // Counts only the ticks in which the plan, not vanilla, is steering.
        ticksInMode++;
        double wx = plan.wallX + 0.5 - spider.field_70165_t;
        double wz = plan.wallZ + 0.5 - spider.field_70161_v;
        double wallDistSq = wx * wx + wz * wz;

        // Collided while airborne during an ascent: something is above the spider's head.
        if (plan.mode == ClimbPlan.Mode.ASCEND && spider.field_70124_G && !spider.field_70122_E)
        {
            ceilingTicks++;
        }
        else
        {
            ceilingTicks = 0;
        }

        // Last tick's clinging counts as being beside the wall. A descending spider that has lost
        // the climbable block but is still close to the column keeps DESCEND.
        ClimbPlan.Mode next = ClimbPlanner.nextMode(plan.mode, spider.field_70163_u,
                plan.startY, plan.topY, plan.bottomY, ConfigHandler.SPIDER_SAFE_DROP_HEIGHT,
                spider.field_70122_E, spider.isBesideClimbableBlock() || clinging,
                wallDistSq, ceilingTicks, ticksInMode, timeLimit);

        if (next != plan.mode)
        {
            if (next == ClimbPlan.Mode.FAILED)
            {
                // The column is excluded from planning even when the spider retreats down it.
                markBad(plan.columnKey());
                // A spider failing high up a wall climbs back down rather than falling off.
                boolean highOnWall = (plan.mode == ClimbPlan.Mode.ASCEND || plan.mode == ClimbPlan.Mode.LIP)
                        && !spider.field_70122_E
                        && spider.field_70163_u > plan.startY + ConfigHandler.SPIDER_SAFE_DROP_HEIGHT;
                // Reverse into a descent down the same column: bottomY becomes the old start row
                // and startY the row above the spider. For example, starting at 64 and failing at
                // 70.4 gives startY 71, bottomY 64 and a limit of 60 + 12 * 7 = 144 ticks.
                if (!highOnWall)
                {
                    stopClimb();
                    return;
                }
                plan.mode = ClimbPlan.Mode.DESCEND;
                plan.bottomY = plan.startY;
                plan.startY = MathHelper.func_76128_c(spider.field_70163_u) + 1;
                ticksInMode = 0;
                ceilingTicks = 0;
                timeLimit = ClimbPlanner.modeTimeLimit(plan.startY - plan.bottomY);
                // Steering for the new descent begins on the next tick.
                return;
            }
            if (next == ClimbPlan.Mode.NONE)
            {
                stopClimb();
                return;
            }
            plan.mode = next;
            ticksInMode = 0;
            ceilingTicks = 0;
            // A little lift to get over the lip.
            if (next == ClimbPlan.Mode.LIP && spider.field_70181_x < 0.25)
            {
                // This only raises upward motion, never lowers motion already above 0.25.
                spider.field_70181_x = 0.25;
            }
        }

        // The wall and approach cells are always side neighbours, so this is a unit step along one
        // axis. It points away from the wall for an ascent, and out over the drop for a descent.
        int dirX = plan.approachX - plan.wallX;
        int dirZ = plan.approachZ - plan.wallZ;
        // Only the DESCEND branch sets clinging again, so it is cleared in every other mode.
        clinging = false;

        switch (plan.mode)
        {
            case APPROACH:
                spider.func_70605_aq().func_75642_a(plan.approachX + 0.5, plan.startY,
                        plan.approachZ + 0.5, speed);
                break;

            case ASCEND:
                spider.func_70605_aq().func_75642_a(plan.wallX + 0.5, plan.topY, plan.wallZ + 0.5, speed);
                break;

            case LIP:
                spider.func_70605_aq().func_75642_a(plan.wallX + 0.5, plan.topY, plan.wallZ + 0.5, speed);
                steerTowards(plan.wallX + 0.5, plan.wallZ + 0.5, 0.2);
                break;

            case DROP:
                // Aims 0.6 block beyond the centre of the floorless cell, away from the rim.
                spider.func_70605_aq().func_75642_a(plan.approachX + 0.5 + 0.6 * dirX, plan.bottomY,
                        plan.approachZ + 0.5 + 0.6 * dirZ, speed);
                break;

            case DESCEND:
                // Still on the rim: walk over the edge first.
                if (spider.field_70122_E && spider.field_70163_u > plan.startY - 0.5)
                {
                    // Feet are still within half a block of the rim row, so the aim is 0.3 block
                    // past the floorless cell's centre.
                    spider.func_70605_aq().func_75642_a(plan.approachX + 0.5 + 0.3 * dirX, plan.startY,
                            plan.approachZ + 0.5 + 0.3 * dirZ, speed);
                    break;
                }
                spider.func_70605_aq().func_75642_a(plan.wallX + 0.5, plan.bottomY, plan.wallZ + 0.5, speed);
                if (!spider.isBesideClimbableBlock())
                {
                    steerTowards(plan.wallX + 0.5, plan.wallZ + 0.5, 0.1);
                }
                // CLING_DIST_SQ is 2.89, so clinging applies within 1.7 blocks of the column's
                // centre.
                clinging = !spider.field_70122_E && wallDistSq <= CLING_DIST_SQ;
                break;

            default:
                break;
        }
    }

    /** Sets horizontal motion toward the given point, clamped to {@code max} on each axis. */
    private void steerTowards(double x, double z, double max)
    {
        // The result replaces horizontal motion rather than adding to it. For example, 2 blocks
        // away with max 0.2 gives 0.5, clamped to 0.2.
        double mx = (x - spider.field_70165_t) * 0.25;
        double mz = (z - spider.field_70161_v) * 0.25;
        spider.field_70159_w = mx > max ? max : mx < -max ? -max : mx;
        spider.field_70179_y = mz > max ? max : mz < -max ? -max : mz;
    }

    public boolean isClinging()
    {
        return clinging;
    }
}
