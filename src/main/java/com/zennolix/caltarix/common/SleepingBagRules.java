package com.zennolix.caltarix.common;

/**
 * Pure facing/position math for sleeping bags, kept free of Minecraft block state.
 * <p>
 * The low two meta bits are the direction, bit 8 marks the head block.
 */
public final class SleepingBagRules {

    /** Offset from foot to head per metadata direction. */
    private static final int[][] FOOT_TO_HEAD = {
        { 0, 1 }, { -1, 0 }, { 0, -1 }, { 1, 0 }
    };

    private SleepingBagRules() {
    }

    public static int direction(int meta) {
        return meta & 3;
    }

    public static boolean isHead(int meta) {
        return (meta & 8) != 0;
    }

    /**
     * Direction 0 puts the head at z+1, 1 at x-1, 2 at z-1 and 3 at x+1.
     */
    public static int headDx(int meta) {
        return FOOT_TO_HEAD[direction(meta)][0];
    }

    public static int headDz(int meta) {
        return FOOT_TO_HEAD[direction(meta)][1];
    }

    public static int footX(int x, int meta) {
        // From the head block, the foot is one step back against the direction.
        return isHead(meta) ? x - headDx(meta) : x;
    }

    public static int footZ(int z, int meta) {
        return isHead(meta) ? z - headDz(meta) : z;
    }

    /** The backpack sits one block behind the foot. */
    public static int backpackX(int footX, int meta) {
        // Example: with direction 0 and the foot at z=10, the head is at z=11 and the backpack at
        // z=9.
        return footX - headDx(meta);
    }

    public static int backpackZ(int footZ, int meta) {
        return footZ - headDz(meta);
    }

    public static int directionFromYaw(float yaw) {
        // Quarter turns, rounded, then wrapped by &3. Yaw 100 gives 1, and yaw -90 gives
        // floor(-0.5) = -1, which wraps to 3.
        return (int) Math.floor(yaw * 4.0F / 360.0F + 0.5) & 3;
    }

    public static boolean dropsItem(int meta, boolean ownedByBackpack) {
        // Only the foot block drops an item, and not when the backpack owns the bag.
        return !isHead(meta) && !ownedByBackpack;
    }

}
