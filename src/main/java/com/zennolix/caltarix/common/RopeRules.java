package com.zennolix.caltarix.common;

/**
 * Pure rope rules: side-to-attachment mapping, wall offsets, support, how many segments a
 * placement may add and how much rope fits back into the rope slot.
 */
public final class RopeRules {
    /** Hard ceiling on a hanging rope's length, in blocks. */
    public static final int MAX_LENGTH = 48;
    /** Segments placed per use. */
    public static final int PER_USE = 1;
    /** Meta of a rope hanging from the block above. */
    public static final int HANGING = 4;
    /** Returned by {@link #attachMeta} for sides a rope must not be placed against. */
    public static final int NONE = -1;
    /** Most rope the backpack's rope slot takes. */
    public static final int SLOT_LIMIT = 128;

    /**
     * Indexed by meta 0..3 (side - 2), pointing from the rope back to the clicked block. For
     * example, side 4 puts the rope at x-1 with meta 2, whose wall is at dx +1.
     */
    private static final int[] WALL_DX = { 0, 0, 1, -1 };
    private static final int[] WALL_DZ = { 1, -1, 0, 0 };

    private RopeRules() {
    }

    /** Meta for a rope placed against {@code side}: bottom face hangs, the four walls attach. */
    public static int attachMeta(int side) {
        // Side 1 (the top face) gets NONE.
        if (side == 0) {
            return HANGING;
        }
        if (side >= 2 && side <= 5) {
            return side - 2;
        }
        return NONE;
    }

    public static int startDx(int side) {
        return side == 4 ? -1 : side == 5 ? 1 : 0;
    }

    /**
     * A hanging rope starts one block below the clicked block.
     */
    public static int startDy(int side) {
        return side == 0 ? -1 : 0;
    }

    public static int startDz(int side) {
        return side == 2 ? -1 : side == 3 ? 1 : 0;
    }

    public static int wallDx(int meta) {
        return hasWall(meta) ? WALL_DX[meta] : 0;
    }

    public static int wallDz(int meta) {
        return hasWall(meta) ? WALL_DZ[meta] : 0;
    }

    public static boolean hasWall(int meta) {
        return meta >= 0 && meta < 4;
    }

    /** A rope above always holds; otherwise a wall rope needs its wall, a hanging one the block above. */
    public static boolean supported(int meta, boolean ropeAbove, boolean solidAbove, boolean solidWall) {
        if (ropeAbove) {
            return true;
        }
        return hasWall(meta) ? solidWall : solidAbove;
    }

    public static int segmentsToPlace(int existingLength, int freeBelow, int available, boolean creative) {
        // Example: existing 47 and free 5 give room 1, while existing 48 gives 0. A negative
        // length counts as 0.
        int room = Math.min(freeBelow, MAX_LENGTH - Math.max(0, existingLength));
        int n = Math.min(PER_USE, room);
        if (!creative) {
            n = Math.min(n, available);
        }
        // Never negative, even for a negative count.
        return Math.max(0, n);
    }

    public static int toSlot(boolean hasSlot, int slotCount, int returned) {
        return hasSlot ? slotRoom(slotCount, returned) : 0;
    }

    public static int slotRoom(int slotCount, int returned) {
        // Example: slot 120 with 20 returned gives 8, and a slot at or over 128 takes 0.
        return Math.max(0, Math.min(returned, SLOT_LIMIT - Math.max(0, slotCount)));
    }

    public static int consumed(int placed, boolean creative) {
        return creative ? 0 : Math.max(0, placed);
    }

}
