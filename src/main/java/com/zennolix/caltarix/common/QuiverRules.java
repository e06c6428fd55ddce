package com.zennolix.caltarix.common;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The quiver's rules with nothing of the world in them: how full it looks, how many arrows it draws, how its tanks
 * merge, and what an arrow filter accepts.
 */
public final class QuiverRules {

    private QuiverRules() {
    }

    public static final int LEVEL_EMPTY = 0;
    public static final int LEVEL_FEW = 1;
    public static final int LEVEL_SOME = 2;
    public static final int LEVEL_MANY = 3;

    /** Up to this many items the quiver looks sparse; above {@link #SOME_MAX} it looks full. */
    private static final int FEW_MAX = 8;
    /**
     * 1–8 items look few, 9–32 some, 33 or more many.
     */
    private static final int SOME_MAX = 32;

    /**
     * Arrows drawn at each level.
     */
    private static final int[] ARROWS_DRAWN = {0, 1, 3, 5};

    /** The most arrows drawn at any level. */
    public static final int MAX_ARROWS_DRAWN = ARROWS_DRAWN[ARROWS_DRAWN.length - 1];

    public static int level(int totalItems) {
        if (totalItems <= 0) return LEVEL_EMPTY;
        if (totalItems <= FEW_MAX) return LEVEL_FEW;
        if (totalItems <= SOME_MAX) return LEVEL_SOME;
        return LEVEL_MANY;
    }

    /** Arrows drawn at a level; out-of-range levels clamp to the nearest. */
    public static int arrowsDrawn(int level) {
        if (level <= LEVEL_EMPTY) return 0;
        // Levels above LEVEL_MANY draw as many arrows as LEVEL_MANY: level 7 gives 5.
        return ARROWS_DRAWN[Math.min(level, LEVEL_MANY)];
    }

    /**
     * How much of the right tank moves into the left one: nothing unless the left is empty or holds the same fluid,
     * and never more than the left has room for.
     *
     * @param leftAmount current level of the left tank (ignored when empty)
     * @param rightAmount current level of the right tank
     */
    public static int movedToLeft(boolean leftEmpty, boolean sameFluid, int leftAmount, int rightAmount, int capacity) {
        // && binds tighter than ||: a non-empty left tank holding another fluid takes nothing, as
        // does an empty right tank.
        if (rightAmount <= 0 || !leftEmpty && !sameFluid) return 0;
        int room = capacity - (leftEmpty ? 0 : leftAmount);
        // For example, capacity 1000 with 700 on the left and 500 on the right moves 300.
        return room <= 0 ? 0 : Math.min(room, rightAmount);
    }

    /**
     * An arrow filter built from config entries: ore names, "MOD:name" ids matching any meta, and "MOD:name:meta"
     * style entries matching one meta. Entries that fit none of these are kept as rejected.
     */
    public static final class Filter {
        /** Ids that match every meta. */
        private final Set<String> anyMeta;
        /** "MOD:name@meta" ids that match one meta only. */
        private final Set<String> exactMeta;
        private final Set<String> ores;
        private final Set<String> rejected;

        private Filter(Set<String> anyMeta, Set<String> exactMeta, Set<String> ores, Set<String> rejected) {
            this.anyMeta = anyMeta;
            this.exactMeta = exactMeta;
            this.ores = ores;
            this.rejected = rejected;
        }

        /** Null or empty input gives {@link #EMPTY}, which accepts nothing. */
        public static Filter parse(String[] entries) {
            // All empty input shares one EMPTY instance.
            if (entries == null || entries.length == 0) return EMPTY;
            Set<String> anyMeta = new HashSet<String>();
            Set<String> exactMeta = new HashSet<String>();
            Set<String> ores = new HashSet<String>();
            Set<String> bad = new HashSet<String>();
            for (String e : entries) {
                // Blank entries are skipped and are neither accepted nor rejected.
                if (e == null || e.trim().isEmpty()) continue;
                String entry = e.trim();
                BoatRecipeRules.Entry atom = BoatRecipeRules.parse(entry);
                if (atom != null && atom.source == BoatRecipeRules.Source.ORE) {
                    ores.add(atom.name);
                } else if (atom != null && atom.source == BoatRecipeRules.Source.ITEM) {
                    String id = atom.modId + ":" + atom.name;
                    // Four parts means an explicit meta.
                    if (entry.split(":").length == 4) {
                        exactMeta.add(id + "@" + atom.meta);
                    } else anyMeta.add(id);
                } else if (atom == null && entry.split(":").length == 2 && !entry.startsWith(":") && !entry.endsWith(":")) {
                    // A plain "MOD:name" id the parser did not resolve is still matched literally.
                    anyMeta.add(entry);
                } else bad.add(entry);
            }
            // Even when every entry is rejected, this returns a new filter rather than EMPTY, so
            // the rejects can be reported.
            return new Filter(anyMeta, exactMeta, ores, bad);
        }

        public static final Filter EMPTY = new Filter(Collections.<String>emptySet(), Collections.<String>emptySet(),
                Collections.<String>emptySet(), Collections.<String>emptySet());

        /** Every ore name the filter refers to. */
        public String[] oreNames() {
            return ores.toArray(new String[ores.size()]);
        }

        /** Whether any entry names an ore. */
        public boolean usesOres() {
            return !ores.isEmpty();
        }

        /**
         * Whether an arrow matches: by its id (any meta, or the exact meta), or by any of its ore names.
         */
        public boolean accepts(String arrowId, int meta, String[] oreNames) {
            // A null id skips id matching, but ore names can still match. The isEmpty check avoids
            // building the key when no exact entries exist.
            if (arrowId != null && (anyMeta.contains(arrowId)
                    || !exactMeta.isEmpty() && exactMeta.contains(arrowId + "@" + meta))) return true;
            if (oreNames != null) {
                for (String o : oreNames) {
                    if (ores.contains(o)) return true;
                }
            }
            return false;
        }

        /** Entries that could not be read. */
        public Set<String> rejected() {
            // A read-only view. The sets are filled only during parse.
            return Collections.unmodifiableSet(rejected);
        }
    }
}
