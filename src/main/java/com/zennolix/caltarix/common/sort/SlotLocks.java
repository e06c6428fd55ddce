/*
 * Keeps one lock flag for each of 128 slots, packed 32 to an int, with a version counter that
 * rises only when some flag really changes. Single slots go through set and toggle, 16-slot groups
 * go through chunk and setChunk, and toInts and load copy the whole state out and back in.
 */
package com.zennolix.caltarix.common.sort;

import java.util.Arrays;

public final class SlotLocks
{
    public static final int CAPACITY = 128;

    public static final int WORDS = CAPACITY >> 5;

    public static final int CHUNKS = CAPACITY >> 4;

    private static final int CHUNK_MASK = 0xffff;

    private final int[] bits = new int[WORDS];

    private int version;

    public boolean isLocked(int index)
    {
        if (index < 0 || index >= CAPACITY)
            return false;

        // The index picks word index >> 5 and bit index & 31, so slot 37 is bit 5 of word 1.
        return (bits[index >> 5] >>> (index & 31) & 1) != 0;
    }

    /**
     * @return true when the state actually changed (and the version was bumped)
     */
    public boolean set(int index, boolean locked)
    {
        if (index < 0 || index >= CAPACITY || isLocked(index) == locked)
            return false;

        // XOR is enough here because the guard above ensures the flag differs from the requested
        // state.
        bits[index >> 5] ^= 1 << (index & 31);
        version++;
        return true;
    }

    public boolean toggle(int index)
    {
        return set(index, !isLocked(index));
    }

    public boolean isEmpty()
    {
        for (int i = 0; i < WORDS; i++)
        {
            if (bits[i] != 0)
                return false;
        }
        return true;
    }

    public int count()
    {
        int n = 0;
        for (int i = 0; i < WORDS; i++)
            n += Integer.bitCount(bits[i]);
        return n;
    }

    public int version()
    {
        return version;
    }

    /**
     * Sixteen locks, the i-th group of sixteen slots.
     */
    public int chunk(int i)
    {
        // Chunk i is the low half of word i >> 1 when i is even and the high half when odd, so
        // chunk 3 is bits 16 to 31 of word 1.
        return bits[i >> 1] >>> ((i & 1) << 4) & CHUNK_MASK;
    }

    public void setChunk(int i, int value)
    {
        if (i < 0 || i >= CHUNKS)
            return;

        int shift = (i & 1) << 4;
        int word = bits[i >> 1];
        // Clears the chunk's 16 bits, then ORs in the new value; bits of value above 16 are
        // dropped.
        int next = word & ~(CHUNK_MASK << shift) | (value & CHUNK_MASK) << shift;

        if (next == word)
            return;

        bits[i >> 1] = next;
        version++;
    }

    public int[] toInts()
    {
        return bits.clone();
    }

    public void load(int[] saved)
    {
        // A shorter saved array leaves the remaining words zero, extra words are ignored, and null
        // clears every lock.
        int[] next = new int[WORDS];
        if (saved != null)
            System.arraycopy(saved, 0, next, 0, Math.min(saved.length, WORDS));

        if (Arrays.equals(next, bits))
            return;

        System.arraycopy(next, 0, bits, 0, WORDS);
        version++;
    }

    public void clear()
    {
        load(null);
    }
}
