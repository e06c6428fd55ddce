package com.zennolix.caltarix.common.sort;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Storage sort: merge all entries of the same group into one pile, order the piles by category,
 * name and identity, and lay them back out into the slots - each pile as full stacks followed by
 * its remainder. Names only order the piles; they are never keys, so colliding names change
 * nothing.
 */
public final class StorageSorter
{
    public static final int NO_CATEGORY = Integer.MAX_VALUE;

    /**
     * @param group a number per slot that is equal exactly when the two stacks can merge
     * @param category sorts after everything else when NO_CATEGORY
     * @param source the caller's own handle for the slot, handed back untouched for refilling
     */
    public static final class Entry
    {
        public final int group;

        public final int category;
        public final String name;
        public final int id;
        public final int damage;

        public final int count;
        public final int max;

        public final Object source;

        int first;
        int total;

        public Entry(int group, int category, String name, int id, int damage, int count, int max,
            Object source)
        {
            this.group = group;
            this.category = category;
            this.name = name;
            this.id = id;
            this.damage = damage;

            this.count = count;
            // At least 1, so the division in arrange never divides by zero.
            this.max = Math.max(1, max);

            this.source = source;
        }
    }

    public static final class Plan
    {
        /** Parallel to the slots: who goes in, and how many. */
        public final Object[] source;
        public final int[] count;

        public final int used;

        Plan(Object[] source, int[] count, int used)
        {
            this.source = source;
            this.count = count;
            this.used = used;
        }

    }

    private static final Comparator<Entry> ORDER = new Comparator<Entry>()
    {
        @Override
        public int compare(Entry a, Entry b)
        {
            // NO_CATEGORY is Integer.MAX_VALUE, so uncategorized piles sort last.
            int c = Integer.compare(a.category, b.category);
            if (c != 0)
                return c;

            c = String.CASE_INSENSITIVE_ORDER.compare(a.name, b.name);
            if (c != 0)
                return c;

            c = Integer.compare(a.id, b.id);
            if (c != 0)
                return c;

            c = Integer.compare(a.damage, b.damage);
            if (c != 0)
                return c;

            // Only heads are compared, each from a different group with a distinct first index, so
            // this always breaks the tie. Equal piles keep their order of first appearance.
            return Integer.compare(a.first, b.first);
        }
    };

    private StorageSorter()
    {
    }

    /**
     * @return the arrangement, or null when the piles do not fit into the given slots
     */
    public static Plan arrange(Entry[] entries, int slots)
    {
        // The first entry of each group becomes its head. Its source and max stand for the whole
        // pile.
        Entry[] heads = new Entry[entries.length];
        int n = 0;

        for (int i = 0; i < entries.length; i++)
        {
            Entry e = entries[i];
            Entry head = null;

            for (int h = 0; h < n; h++)
            {
                if (heads[h].group == e.group)
                {
                    head = heads[h];
                    break;
                }
            }

            if (head == null)
            {
                // Heads are reset on every call. Entries merged into a head keep whatever first
                // and total they had.
                e.first = i;
                e.total = e.count;
                heads[n++] = e;
            }
            else
            {
                // Merged entries only add their count. Their own max and source are not used.
                head.total += e.count;
            }
        }

        Arrays.sort(heads, 0, n, ORDER);

        Object[] source = new Object[slots];
        int[] count = new int[slots];
        int used = 0;

        for (int h = 0; h < n; h++)
        {
            Entry e = heads[h];
            // For example, total 150 with max 64 gives 2 full stacks plus a remainder of 22, so 3
            // slots.
            int full = e.total / e.max;
            int rest = e.total % e.max;

            // The check runs before any slot of this pile is written. On failure the partly filled
            // arrays are dropped with the null.
            if (used + full + (rest > 0 ? 1 : 0) > slots)
                return null;

            for (int k = 0; k < full; k++)
            {
                source[used] = e.source;
                count[used++] = e.max;
            }

            if (rest > 0)
            {
                source[used] = e.source;
                count[used++] = rest;
            }
        }

        // Slots from used onward stay null with count 0, meaning empty.
        return new Plan(source, count, used);
    }
}
