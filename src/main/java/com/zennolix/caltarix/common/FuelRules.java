package com.zennolix.caltarix.common;

import gnu.trove.map.hash.TObjectFloatHashMap;

import java.util.Arrays;
import java.util.Collection;
import java.util.Set;

//handles fuel multiplier logic, includes helper methods to migrate legacy fuel entries and add missing fuels.
public final class FuelRules
{
    private FuelRules()
    {
    }

    /**
     * The current default fuel list, as "name=multiplier" entries.
     */
    public static final String[] DEFAULTS = {
            "fuel=1.0",
            "oil=1.5",
            "bioethanol=1.2",
            "biofuel=1.0",
            "creosote=1.8",
            "coal=0.8",
            "biomass=1.5"};

    /**
     * The old default list; a stored list matching it is replaced with {@link #DEFAULTS} by
     * {@link #migrate}.
     */
    public static final String[] OLD_COPTER_DEFAULTS = {
            "fuel=1.0",
            "oil=1.5",
            "bioethanol=1.2",
            "biofuel=1.0",
            "creosote=1.8",
            "coal=0.8"};

    /**
     * A parse-tolerant fuel map: malformed entries are skipped, and only positive, finite
     * multipliers are kept.
     *
     * @param entries fuel entries with format {@code "name=multiplier"}
     * @return a map from fluid name to its positive fuel multiplier
     */
    public static TObjectFloatHashMap<String> parse(String[] entries)
    {
        TObjectFloatHashMap<String> fuels = new TObjectFloatHashMap<>();
        if (entries == null) return fuels;
        for (String entry : entries)
        {
            if (entry == null) continue;
            // The first '=' splits here. A value that itself contains '=' fails to parse and the
            // entry is skipped.
            int eq = entry.indexOf('=');
            // No '=' (-1) or an '=' at the start means no name.
            if (eq <= 0) continue;
            String name = entry.substring(0, eq).trim();
            if (name.isEmpty()) continue;
            try
            {
                // parseFloat also accepts forms such as "1e0" or "NaN". NaN fails m > 0 and is
                // dropped.
                float m = Float.parseFloat(entry.substring(eq + 1).trim());
                // A repeated name keeps the value of its last valid entry.
                if (m > 0 && !Float.isInfinite(m)) fuels.put(name, m);
            }
            catch (NumberFormatException ignored)
            {
            }
        }

        return fuels;
    }

    /**
     * Whether a fluid is an accepted fuel.
     *
     * @param fuels fuel map
     * @param name fluid name
     * @return true when the fluid is in the map
     */
    public static boolean accepts(TObjectFloatHashMap<String> fuels, String name)
    {
        // fuels must not be null; only a null name is handled.
        return name != null && fuels.containsKey(name);
    }

    /**
     * Whether any configured fuel name is a registered fluid.
     *
     * @param configured fuel names read from config
     * @param registered registered fluid names
     * @return true when at least one configured fuel is registered
     */
    public static boolean anyRegistered(Collection<String> configured, Set<String> registered)
    {
        if (configured == null || registered == null) return false;
        for (String name : configured)
        {
            if (name != null && registered.contains(name)) return true;
        }
        return false;
    }

    /**
     * The burn-rate multiplier of a fuel.
     *
     * @param fuels     fuel map
     * @param name       fluid name to look up
     * @return the configured multiplier, or 1 for a fluid not in the map
     */
    public static float multiplier(TObjectFloatHashMap<String> fuels, String name)
    {
        // containsKey is checked first because the primitive map returns its no-entry value, not
        // null, for a missing key. An unlisted fluid burns at the base rate of 1.
        return name != null && fuels.containsKey(name) ? fuels.get(name) : 1.0f;
    }

    /**
     * Adds a fuel unless it is already present, so an existing value is never overwritten.
     * Blank names and non-positive or infinite multipliers are ignored.
     *
     * @param fuels fuel map
     * @param name fluid name
     * @param multiplier positive fuel-burn multiplier
     */
    public static void addIfMissing(TObjectFloatHashMap<String> fuels, String name, float multiplier)
    {
        if (fuels == null || name == null || name.trim().isEmpty()) return;
        if (multiplier <= 0 || Float.isInfinite(multiplier)) return;
        // Trimmed before the lookup, so " oil" does not create a second entry beside "oil".
        name = name.trim();
        if (!fuels.containsKey(name)) fuels.put(name, multiplier);
    }

    /**
     * A stored list that still holds exactly {@link #OLD_COPTER_DEFAULTS} is replaced by the
     * current {@link #DEFAULTS}; any other list is left as it is.
     *
     * @param stored the stored value, or null
     * @return {@code null} for {@code null}, a copy of {@link #DEFAULTS} for the old default
     * list, and a copy of {@code stored} otherwise
     */
    public static String[] migrate(String[] stored)
    {
        if (stored == null) return null;
        // Both branches return copies, so a caller editing the result never alters DEFAULTS or the
        // array passed in.
        return sameEntries(stored, OLD_COPTER_DEFAULTS) ? DEFAULTS.clone() : stored.clone();
    }

    /**
     * Matches the entries by value in order, with spaces stripped from each entry, so
     * hand-edited forms such as {@code "coal = 0.8"} still match.
     */
    static boolean sameEntries(String[] a, String[] b)
    {
        // Lists of different length never match, and the trimming is skipped.
        if (a.length != b.length) return false;
        return Arrays.equals(trimmed(a), trimmed(b));
    }

    private static String[] trimmed(String[] entries)
    {
        String[] out = new String[entries.length];
        for (int i = 0; i < entries.length; i++)
        {
            // Only spaces are removed; tabs and case still matter. null stays null, so two null
            // entries at the same position match.
            out[i] = entries[i] == null ? null : entries[i].replace(" ", "");
        }
        return out;
    }
}
