package com.zennolix.caltarix.util;

import java.util.Arrays;

import net.minecraft.util.ChunkCoordinates;

/**
 * Bounded search outward from a centre cell, nearest first by squared distance, then by vertical distance
 *
 * Offset tables are built once per radius and vertical extent and cached; both extents must lie between 0 and 127
 */
public final class SpiralSearch
{
    /**
     * Tests a position; returns whether it is accepted
     */
    public interface Cell
    {
        boolean accept(int x, int y, int z);
    }

    /**
     * The result when no cell is accepted
     */
    public static final long NONE = Long.MIN_VALUE;

    private static final int MAX_EXTENT = 127;
    /**
     * The bias maps offsets of -127..127 onto 1..255, so each fits in one unsigned byte.
     */
    private static final int BIAS = 128;

    /**
     * The cache is indexed by radius, then by vertical extent. Tables are built lazily and never
     * replaced.
     */
    private static final int[][][] TABLES = new int[MAX_EXTENT + 1][][];

    private SpiralSearch() {}

    /**
     * Finds the first accepted cell outward from the centre
     *
     * @param x        The centre x
     * @param y        The centre y
     * @param z        The centre z
     * @param radius   The horizontal extent in blocks
     * @param vertical The vertical extent in blocks
     * @param cell     The test
     * @return The accepted position packed by pack, or NONE
     */
    public static long find(int x, int y, int z, int radius, int vertical, Cell cell)
    {
        int[] offsets = offsets(radius, vertical);
        for (int i = 0; i < offsets.length; i++)
        {
            int packed = offsets[i];
            // Takes one byte and removes the bias; for example byte 125 gives an offset of -3.
            int cx = x + ((packed >> 16) & 0xFF) - BIAS;
            int cy = y + ((packed >> 8) & 0xFF) - BIAS;
            int cz = z + (packed & 0xFF) - BIAS;
            if (cell.accept(cx, cy, cz)) return pack(cx, cy, cz);
        }
        return NONE;
    }

    /**
     * @param found A packed position, or NONE
     * @return The coordinates, or null for NONE
     */
    public static ChunkCoordinates toCoords(long found)
    {
        return found == NONE ? null : new ChunkCoordinates(unpackX(found), unpackY(found), unpackZ(found));
    }

    /**
     * 26 bits of signed x, 26 of signed z, 12 of signed y, from the highest bits down
     */
    public static long pack(int x, int y, int z)
    {
        // Only the low bits are kept: x and z lie in -33,554,432..33,554,431 and y in -2048..2047.
        // Values outside these ranges wrap.
        return ((long) (x & 0x3FF_FFFF) << 38) | ((long) (z & 0x3FF_FFFF) << 12) | (y & 0xFFF);
    }

    public static int unpackX(long packed)
    {
        return (int) (packed >> 38);
    }

    public static int unpackY(long packed)
    {
        // The left shift puts the 12 y bits at the top, and the arithmetic right shift
        // sign-extends them.
        return (int) (packed << 52 >> 52);
    }

    public static int unpackZ(long packed)
    {
        // Bits 12..37 are moved to the top and then shifted down with their sign.
        return (int) (packed << 26 >> 38);
    }

    /**
     * The cached offset table for the extents, built on first use; extents outside 0 to 127 are rejected
     */
    private static synchronized int[] offsets(int radius, int vertical)
    {
        if (radius < 0 || radius > MAX_EXTENT || vertical < 0 || vertical > MAX_EXTENT)
        {
            throw new IllegalArgumentException("radius " + radius + " and vertical " + vertical + " must be between 0 and " + MAX_EXTENT);
        }
        int[][] byVertical = TABLES[radius];
        if (byVertical == null)
        {
            byVertical = new int[MAX_EXTENT + 1][];
            TABLES[radius] = byVertical;
        }
        int[] table = byVertical[vertical];
        if (table == null)
        {
            table = build(radius, vertical);
            byVertical[vertical] = table;
        }
        return table;
    }

    /**
     * Every offset inside the sphere of the radius, within the vertical extent, packed as three biased bytes and ordered by
     * squared distance, then by vertical distance
     */
    private static int[] build(int radius, int vertical)
    {
        int reach = radius * radius;
        // The bounding box is an upper bound on the count; radius 2 and vertical 1 give 5*5*3 = 75
        // slots.
        long[] keys = new long[(2 * radius + 1) * (2 * radius + 1) * (2 * vertical + 1)];
        int count = 0;
        for (int dx = -radius; dx <= radius; dx++)
        {
            for (int dy = -vertical; dy <= vertical; dy++)
            {
                for (int dz = -radius; dz <= radius; dz++)
                {
                    int squared = dx * dx + dy * dy + dz * dz;
                    // dy is part of the sphere test, so a vertical extent above the radius adds no
                    // cells. A smaller vertical extent flattens the sphere.
                    if (squared <= reach)
                    {
                        long packed = (long) (dx + BIAS) << 16 | (dy + BIAS) << 8 | (dz + BIAS);
                        // Squared distance sits above bit 32 and |dy| in bits 24..31, so the sort
                        // orders by distance, then |dy|, then the biased offset bytes. The largest
                        // squared distance, 3*127*127 = 48,387, fits.
                        keys[count++] = (long) squared << 32 | (long) Math.abs(dy) << 24 | packed;
                    }
                }
            }
        }
        Arrays.sort(keys, 0, count);
        int[] offsets = new int[count];
        // The low 24 bits drop the sort fields and keep the three biased bytes.
        for (int i = 0; i < count; i++) offsets[i] = (int) (keys[i] & 0xFF_FFFF);
        return offsets;
    }
}
