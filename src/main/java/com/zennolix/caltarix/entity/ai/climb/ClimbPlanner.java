package com.zennolix.caltarix.entity.ai.climb;

import com.zennolix.caltarix.entity.ai.climb.ClimbPlan.Mode;

/**
 * Planning of vertical moves the vanilla path cannot express: climbing a wall up to a higher target,
 * and climbing down a wall or dropping to a lower one.
 *
 * <p>The planner holds no state; everything it needs is passed in and the result is written into a
 * {@link ClimbPlan}.</p>
 */
public final class ClimbPlanner
{
    /** Ticks allowed to reach the wall before the approach fails. */
    public static final int APPROACH_TICKS = 100;
    /** Consecutive head-blocked ticks in an ascent before it fails. */
    public static final int CEILING_TICKS  = 10;
    /** Ticks allowed to get over the lip. */
    public static final int LIP_TICKS      = 15;
    /** Cells scanned toward the target for the edge of a descent. */
    public static final int EDGE_SCAN = 4;

    private ClimbPlanner() {}

    /**
     * Plans an ascent or descent from the spider's block toward the target's block.
     *
     * @param maxClimb   largest height difference worth planning for.
     * @param safeDrop   largest fall taken as a plain drop.
     * @param scanRadius how many cells toward the target are scanned for a column directly ahead.
     * @return {@code true} and fills {@code out} when a usable column exists.
     */
    public static boolean plan(BlockQuery q, int sx, int sy, int sz, int tx, int ty, int tz,
                                      int maxClimb, int safeDrop, int scanRadius,
                                      long[] badColumns, ClimbPlan out)
    {
        out.reset();

        int dy = ty - sy;
        // A one-row difference is never planned. maxClimb bounds descents as well as ascents.
        if (dy >= 2 && dy <= maxClimb)
        {
            return planAscend(q, sx, sy, sz, tx, ty, tz, maxClimb, scanRadius, badColumns, out);
        }
        if (dy <= -2 && -dy <= maxClimb)
        {
            return planDescend(q, sx, sy, sz, tx, ty, tz, safeDrop, badColumns, out);
        }
        return false;
    }

    private static boolean planAscend(BlockQuery q, int sx, int sy, int sz, int tx, int ty, int tz,
                                             int maxClimb, int scanRadius, long[] bad, ClimbPlan out)
    {
        // First walk the grid line toward the target, looking for a climbable column directly ahead.
        int adx = Math.abs(tx - sx);
        int adz = Math.abs(tz - sz);
        int stepX = tx > sx ? 1 : -1;
        int stepZ = tz > sz ? 1 : -1;

        int x = sx, z = sz;
        int prevX = sx, prevZ = sz;
        int i = 0, j = 0;
        boolean straight = true;

        // The scan stops after scanRadius cells, or once it reaches the target's cell.
        for (int n = 0; n < scanRadius && (i < adx || j < adz); n++)
        {
            // Steps along whichever axis has the nearer crossing, with ties going to z, so
            // consecutive cells always share a side. For example, adx 2 and adz 1 step x, z, x.
            if ((1 + 2 * i) * adz < (1 + 2 * j) * adx) { x += stepX; i++; }
            else                                       { z += stepZ; j++; }

            if (!q.loaded(x, z))
            {
                // An unloaded cell ends the line scan, and the search below around the target
                // takes over.
                break;
            }
            // A block at either the foot row or the head row counts as blocked.
            if (q.solid(x, sy, z) || q.solid(x, sy + 1, z))
            {
                // The first blocked cell on the line either is the column to climb or ends the scan.
                int top = columnTop(q, x, z, prevX, prevZ, sy, ty, maxClimb, bad);
                if (top != Integer.MIN_VALUE)
                {
                    // startY and bottomY both equal sy. A path is requested only if some earlier
                    // cell on the line was not standable.
                    fill(out, Mode.APPROACH, x, z, prevX, prevZ, sy, top, sy, !straight);
                    return true;
                }
                // An unusable first obstacle also ends the line scan.
                break;
            }
            if (!standable(q, x, sy, z))
            {
                // The way there is not a plain walk, so the approach needs a path.
                straight = false;
            }
            prevX = x;
            prevZ = z;
        }

        /*
         * Otherwise search the columns within two blocks of the target for the one whose
         * standable approach cell is nearest to the spider.
         */
        int bestCost = Integer.MAX_VALUE;
        // bestCost doubles as a distance bound that skips columnTop for farther cells. Because the
        // comparison is strict, ties keep the first candidate found.
        int bestCx = 0, bestCz = 0, bestAx = 0, bestAz = 0;
        int bestTop = 0;

        for (int cx = tx - 2; cx <= tx + 2; cx++)
        {
            for (int cz = tz - 2; cz <= tz + 2; cz++)
            {
                if (!q.loaded(cx, cz)) continue;

                for (int side = 0; side < 4; side++)
                {
                    // Sides 0 to 3 are +x, -x, +z and -z of the column.
                    int ax = cx + (side == 0 ? 1 : side == 1 ? -1 : 0);
                    int az = cz + (side == 2 ? 1 : side == 3 ? -1 : 0);

                    int distSq = (ax - sx) * (ax - sx) + (az - sz) * (az - sz);
                    if (distSq >= bestCost) continue;
                    if (!q.loaded(ax, az)) continue;
                    if (!standable(q, ax, sy, az)) continue;

                    int top = columnTop(q, cx, cz, ax, az, sy, ty, maxClimb, bad);
                    if (top == Integer.MIN_VALUE) continue;

                    bestCost = distSq;
                    bestCx = cx;
                    bestCz = cz;
                    bestAx = ax;
                    bestAz = az;
                    bestTop = top;
                }
            }
        }

        if (bestCost == Integer.MAX_VALUE)
        {
            return false;
        }

        // A straight walk is used only when every cell from the spider to the approach cell is
        // standable.
        fill(out, Mode.APPROACH, bestCx, bestCz, bestAx, bestAz, sy, bestTop, sy,
                !lineStandable(q, sx, sy, sz, bestAx, bestAz));
        return true;
    }

    /**
     * Foot row on top of the column at ({@code cx}, {@code cz}) when climbed from ({@code ax}, {@code az}),
     * or {@link Integer#MIN_VALUE} when the column cannot be used.
     */
    static int columnTop(BlockQuery q, int cx, int cz, int ax, int az,
                                 int sy, int ty, int maxClimb, long[] bad)
    {
        // The column must be solid at the spider's own foot row.
        if (!q.solid(cx, sy, cz))
        {
            return Integer.MIN_VALUE;
        }

        int top = sy + 1;
        // Solid rows are counted up to two above the target, or maxClimb + 1 above the start. For
        // example, sy 64, ty 68 and maxClimb 10 give a limit of 70; a column solid through 70
        // yields top 71, which is rejected.
        int limit = Math.min(sy + maxClimb + 1, ty + 2);
        while (top <= limit && q.solid(cx, top, cz))
        {
            top++;
        }

        // The top must be within a block of the target's row and at least two blocks up.
        if (top < ty - 1 || top > ty + 1 || top - sy < 2)
        {
            return Integer.MIN_VALUE;
        }

        // Room to stand on top of the column.
        if (!q.passable(cx, top, cz) || !q.passable(cx, top + 1, cz))
        {
            return Integer.MIN_VALUE;
        }

        // Clear space beside the column for the spider's body along the whole climb.
        for (int y = sy + 1; y <= top + 1; y++)
        {
            // Rows sy + 1 through top + 1 in the approach column must all be clear.
            if (q.solid(ax, y, az))
            {
                return Integer.MIN_VALUE;
            }
        }

        // The column is keyed by its top row, matching columnKey for ascents.
        if (isBad(bad, ClimbPlan.key(cx, cz, top)))
        {
            return Integer.MIN_VALUE;
        }
        return top;
    }

    private static boolean planDescend(BlockQuery q, int sx, int sy, int sz, int tx, int ty, int tz,
                                              int safeDrop, long[] bad, ClimbPlan out)
    {
        // Walk toward the target until the floor ends; the last cell with floor is the rim.
        int adx = Math.abs(tx - sx);
        int adz = Math.abs(tz - sz);
        int stepX = tx > sx ? 1 : -1;
        int stepZ = tz > sz ? 1 : -1;

        int x = sx, z = sz;
        int prevX = sx, prevZ = sz;
        int i = 0, j = 0;
        boolean found = false;

        // Only EDGE_SCAN cells are searched for the rim. Unlike ascents, there is no fallback
        // search.
        for (int n = 0; n < EDGE_SCAN && (i < adx || j < adz); n++)
        {
            if ((1 + 2 * i) * adz < (1 + 2 * j) * adx) { x += stepX; i++; }
            else                                       { z += stepZ; j++; }

            if (!q.loaded(x, z))
            {
                return false;
            }
            // A wall, a head obstruction or a hazard at foot level rejects the whole descent.
            if (q.solid(x, sy, z) || q.solid(x, sy + 1, z) || q.hazard(x, sy, z))
            {
                return false;
            }
            // The first floorless cell is the edge, and the previous cell is the rim. When the
            // edge is the first step, the spider's own cell is the rim.
            if (!q.solid(x, sy - 1, z))
            {
                found = true;
                break;
            }
            if (q.hazard(x, sy - 1, z))
            {
                return false;
            }
            prevX = x;
            prevZ = z;
        }
        if (!found)
        {
            return false;
        }

        // Find the floor below the edge; a hazard on the way or at the landing rejects it.
        int maxFall = Math.max(safeDrop, sy - ty) + 1;
        // For example, safeDrop 3 and a target 6 rows lower give maxFall 7. The search passes no
        // more than 7 rows below sy.
        int bottom = sy - 1;
        while (sy - bottom <= maxFall && !q.solid(x, bottom, z) && !q.hazard(x, bottom, z))
        {
            bottom--;
        }
        // The landing must be a solid block with no hazard in it or directly above it. Running out
        // of rows also rejects the descent here.
        if (!q.solid(x, bottom, z) || q.hazard(x, bottom, z) || q.hazard(x, bottom + 1, z))
        {
            return false;
        }
        // bottom now names the foot row on the landing.
        bottom++;

        // For example, sy 70 and a landing at 66 give a drop of 4.
        int drop = sy - bottom;
        Mode mode;
        if (drop <= safeDrop)
        {
            mode = Mode.DROP;
        }
        else
        {
            // Too far to drop: climb down the rim's face, which must be solid all the way.
            if (bottom < ty - 2)
            {
                return false;
            }
            // The rim cell must be solid in every row from the landing up to just below sy.
            for (int y = bottom; y < sy; y++)
            {
                if (!q.solid(prevX, y, prevZ))
                {
                    return false;
                }
            }
            mode = Mode.DESCEND;
        }

        if (isBad(bad, ClimbPlan.key(prevX, prevZ, bottom)))
        {
            return false;
        }

        // The rim is the wall and the floorless cell is the approach. topY equals startY, so it
        // plays no part in a descent.
        fill(out, mode, prevX, prevZ, x, z, sy, sy, bottom, false);
        return true;
    }

    // --------------------------------------------------------------------
    //  Execution
    // --------------------------------------------------------------------

    /** Tick budget for a mode, growing with the height involved. */
    public static int modeTimeLimit(int height)
    {
        // The height's sign is ignored. For example, height 0 gives 60 ticks and height 5 gives
        // 120.
        return 60 + 12 * Math.abs(height);
    }

    /**
     * Decides the next mode from the spider's current state.
     *
     * @param horizDistSqToWall squared horizontal distance from the spider to the centre of the wall column.
     * @param ceilingTicks      consecutive ticks the spider has been blocked above its head in {@code ASCEND}.
     * @param ticksInMode       ticks spent in the current mode; compared against {@code timeLimit}.
     */
    public static ClimbPlan.Mode nextMode(ClimbPlan.Mode mode, double posY,
                                                 int startY, int topY, int bottomY, int safeDrop,
                                                 boolean onGround, boolean besideWall,
                                                 double horizDistSqToWall,
                                                 int ceilingTicks, int ticksInMode, int timeLimit)
    {
        if (mode == Mode.NONE || mode == Mode.FAILED)
        {
            return Mode.NONE;
        }
        // The time limit is checked before any per-mode rule.
        if (ticksInMode > timeLimit)
        {
            return Mode.FAILED;
        }

        switch (mode)
        {
            case APPROACH:
                // Close to the wall, or touching it a little further out, starts the climb.
                if (horizDistSqToWall <= 1.5 * 1.5
                        || besideWall && horizDistSqToWall <= 2.0 * 2.0)
                    return Mode.ASCEND;
                // Since planned heights are at least 2, timeLimit is at least 84. From height 4 up
                // it exceeds 108, and APPROACH_TICKS becomes the tighter limit.
                return ticksInMode > APPROACH_TICKS ? Mode.FAILED : Mode.APPROACH;

            case ASCEND:
                if (ceilingTicks >= CEILING_TICKS)
                {
                    return Mode.FAILED;
                }
                // A climber within 0.3 block of the top row moves on to the lip.
                if (posY >= topY - 0.3)
                {
                    return Mode.LIP;
                }
                // Still on the ground and not at the wall after a while: the climb never started.
                if (onGround && !besideWall && ticksInMode > 20)
                {
                    return Mode.FAILED;
                }
                return Mode.ASCEND;

            case LIP:
            {
                // Success needs the spider on the ground, within 0.1 of the top row and within one
                // block of the column's centre.
                if (onGround && posY >= topY - 0.1 && horizDistSqToWall <= 1.0)
                {
                    return Mode.NONE;
                }
                // Fell back down or took too long getting over the lip.
                if (posY < topY - 1.5 || ticksInMode > LIP_TICKS)
                {
                    return Mode.FAILED;
                }
                return Mode.LIP;
            }

            case DROP:
                if (onGround && posY <= bottomY + 0.5)
                {
                    return Mode.NONE;
                }
                // If the spider is on the ground but never reached bottomY, the drop fails after
                // 60 ticks.
                if (onGround && ticksInMode > 60)
                {
                    return Mode.FAILED;
                }
                return Mode.DROP;

            case DESCEND:
            {
                if (onGround && posY <= bottomY + 0.5)
                {
                    return Mode.NONE;
                }
                // Landed on something below the rim.
                if (onGround && posY < startY - 0.5)
                {
                    return Mode.NONE;
                }
                if (onGround && ticksInMode > 60)
                {
                    return Mode.FAILED;
                }
                // Off the wall in mid-air, still higher than a safe fall above the bottom.
                if (!onGround && !besideWall && posY < startY - 1.5 && posY > bottomY + safeDrop)
                {
                    // This ends the plan without failing, so the column is not excluded.
                    return Mode.NONE;
                }
                return Mode.DESCEND;
            }

            default:
                return Mode.NONE;
        }
    }

    /** Whether the spider can stand at the cell: two clear blocks, a solid floor, no hazard and no liquid. */
    static boolean standable(BlockQuery q, int x, int y, int z)
    {
        // Liquid is checked at the foot row only.
        return q.passable(x, y, z) && q.passable(x, y + 1, z)
                && q.solid(x, y - 1, z)
                && !q.hazard(x, y, z) && !q.hazard(x, y - 1, z)
                && !q.liquid(x, y, z);
    }

    /** Whether every cell on the grid line from the start to the end is loaded and standable. */
    private static boolean lineStandable(BlockQuery q, int sx, int sy, int sz, int ex, int ez)
    {
        int adx = Math.abs(ex - sx);
        int adz = Math.abs(ez - sz);
        int stepX = ex > sx ? 1 : -1;
        int stepZ = ez > sz ? 1 : -1;

        // Unlike the planner's scans, this has no length cap. The start cell itself is not
        // checked.
        for (int x = sx, z = sz, i = 0, j = 0; i < adx || j < adz;)
        {
            if ((1 + 2 * i) * adz < (1 + 2 * j) * adx) { x += stepX; i++; }
            else                                       { z += stepZ; j++; }
            if (!q.loaded(x, z) || !standable(q, x, sy, z))
            {
                return false;
            }
        }
        return true;
    }

    private static boolean isBad(long[] bad, long key)
    {
        // A null list means no column is excluded.
        if (bad == null) return false;
        for (long b : bad)
        {
            if (b == key) return true;
        }
        return false;
    }

    private static void fill(ClimbPlan out, Mode mode, int wallX, int wallZ, int approachX,
                                    int approachZ, int startY, int topY, int bottomY, boolean approachByPath)
    {
        out.mode = mode;
        out.wallX = wallX;
        out.wallZ = wallZ;
        out.approachX = approachX;
        out.approachZ = approachZ;
        out.startY = startY;
        out.topY = topY;
        out.bottomY = bottomY;
        out.approachByPath = approachByPath;
    }
}
