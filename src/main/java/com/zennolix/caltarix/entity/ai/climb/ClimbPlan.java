package com.zennolix.caltarix.entity.ai.climb;

/**
 * Mutable output of {@link ClimbPlanner}: the current mode and what the spider needs in order to
 * carry it out. Filled in place.
 */
public final class ClimbPlan
{
    public enum Mode { NONE, APPROACH, ASCEND, LIP, DESCEND, DROP, FAILED }

    public Mode mode = Mode.NONE;

    /** The column climbed (or descended along), and the neighbouring cell it is approached from. */
    public int wallX, wallZ;
    public int approachX, approachZ;

    /** Foot row where the transition starts. */
    public int startY;

    /** Foot row on top of the wall for an ascent. */
    public int topY;

    /** Floor row a descent or drop ends on. */
    public int bottomY;

    /** Whether the approach follows a vanilla-computed path, or aims directly at the approach cell. */
    public boolean approachByPath;

    public void reset()
    {
        mode = Mode.NONE;
        wallX = wallZ = approachX = approachZ = 0;
        startY = topY = bottomY = 0;
        approachByPath = false;
    }

    /** Identifies the column of this plan for per-column failure bookkeeping. */
    public long columnKey()
    {
        // The key uses the row the plan ends on: bottomY for DESCEND and DROP, otherwise topY.
        // This matches the keys ClimbPlanner tests, so the two must change together.
        return key(wallX, wallZ, mode == Mode.DESCEND || mode == Mode.DROP ? bottomY : topY);
    }

    public static long key(int x, int z, int y)
    {
        // Only the low 26 bits of x and z and the low 12 bits of y are kept. Cells 2^26 blocks
        // apart, or 4096 rows apart, therefore share a key.
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
    }
}
