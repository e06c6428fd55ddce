package com.zennolix.caltarix.common;

import java.util.Locale;

/**
 * Decides which boat recipes are registered, vanilla and/or technical, and
 * parses the configured recipe entries.
 */
public final class BoatRecipeRules
{
    public enum Mode
    {
        AUTO, VANILLA, TECHNICAL;

        /**
         * Listed in the order of the constants. parse never tests for "auto": null, blank or
         * unknown text also yields AUTO.
         */
        public static final String[] NAMES = { "auto", "vanilla", "technical" };

        public static Mode parse(String config)
        {
            if (config != null)
            {
                // Locale.ROOT keeps the lowercasing independent of the default locale.
                String s = config.trim().toLowerCase(Locale.ROOT);
                if (s.equals("vanilla")) return VANILLA;
                if (s.equals("technical")) return TECHNICAL;
            }
            return AUTO;
        }
    }

    /** The kind of input that an entry expects on the grid. */
    public enum Source { ORE, IC2, STACK, ITEM }

    /**
     * Spec grammar (config): {@code ore:<dict>},
     * {@code ic2:<name>}, {@code stack:<modid>:<registry name>},
     * {@code item:<modid>:<registry name>[:meta]}.
     */
    public static final class Entry
    {
        public final Source source;
        public final String modId;
        public final String name;
        public final int meta;

        Entry(Source source, String modId, String name, int meta)
        {
            this.source = source;
            this.modId = modId;
            this.name = name;
            this.meta = meta;
        }
    }

    private BoatRecipeRules() {}

    /**
     * Whether the vanilla recipe should be registered: always, unless the
     * mode is TECHNICAL and the technical ingredients were found.
     */
    public static boolean vanillaRecipe(Mode mode, boolean planksRegistered)
    {
        // With technicalRecipe, at least one recipe is always on: TECHNICAL without the planks
        // falls back to vanilla, and AUTO with the planks registers both.
        return mode != Mode.TECHNICAL || !planksRegistered;
    }

    /** Whether the technical recipe should be registered. */
    public static boolean technicalRecipe(Mode mode, boolean planksRegistered)
    {
        return mode != Mode.VANILLA && planksRegistered;
    }

    /** Parse one entry; null for anything that is not a valid spec. */
    public static Entry parse(String spec)
    {
        if (spec == null) return null;
        // split drops trailing empty parts, so "ore:" has one part and is rejected, while
        // "item:mod:name:" has three and is accepted with meta 0.
        String[] part = spec.trim().split(":");
        if (part.length < 2) return null;
        // Only the kind is case-insensitive; mod ids and names are kept as written.
        String kind = part[0].toLowerCase(Locale.ROOT);
        if (kind.equals("ore") && part.length == 2 && !part[1].isEmpty())
            return new Entry(Source.ORE, null, part[1], 0);
        if (kind.equals("ic2") && part.length == 2 && !part[1].isEmpty())
            return new Entry(Source.IC2, null, part[1], 0);
        if (kind.equals("stack") && part.length == 3
                && !part[1].isEmpty() && !part[2].isEmpty())
            return new Entry(Source.STACK, part[1], part[2], 0);
        if (kind.equals("item") && (part.length == 3 || part.length == 4)
                && !part[1].isEmpty() && !part[2].isEmpty())
        {
            int meta = 0;
            if (part.length == 4)
            {
                // A meta that is not a number, or is negative, invalidates the entry.
                try { meta = Integer.parseInt(part[3]); }
                catch (NumberFormatException e) { return null; }
                if (meta < 0) return null;
            }
            return new Entry(Source.ITEM, part[1], part[2], meta);
        }
        return null;
    }
}
