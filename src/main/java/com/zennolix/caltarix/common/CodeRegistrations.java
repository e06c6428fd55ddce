package com.zennolix.caltarix.common;

import gnu.trove.iterator.TObjectFloatIterator;
import gnu.trove.map.hash.TObjectFloatHashMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Fuels and air fluids registered by other mods from code, on top of the
 * configured tables.
 *
 * <ul>
 * <li>a fuel multiplier that is not a positive finite number is rejected;
 * <li>registering a fuel twice keeps the first multiplier;
 * <li>when merging, the configuration wins over the code;
 * <li>registering after the tables are frozen is refused.
 * </ul>
 */
public final class CodeRegistrations
{
    public static final CodeRegistrations INSTANCE = new CodeRegistrations();

    private final TObjectFloatHashMap<String> fuels = new TObjectFloatHashMap<String>();
    private final Set<String> airFluids = new LinkedHashSet<String>();

    /** Once set, further registrations are refused. */
    private volatile boolean frozen;

    /**
     * Registers a fuel fluid with its multiplier; the first registration of
     * a name is kept.
     */
    public synchronized void addFuel(String fluidName, double multiplier)
    {
        String name = normalize(fluidName, "fuel");
        // The check runs on the float: a double too large for a float becomes infinite and a tiny
        // positive one rounds to 0, and both are rejected.
        float m = (float) multiplier;
        if (!(m > 0f) || Float.isInfinite(m) || Float.isNaN(m))
        {
            throw new IllegalArgumentException("The multiplier of the fuel " + name + " must be a positive finite"
                    + " number: " + multiplier);
        }
        // Arguments are validated first, so a bad name or multiplier throws
        // IllegalArgumentException even after freezing.
        checkOpen("fuel " + name);
        // A duplicate name is ignored without error and keeps the first multiplier.
        if (!fuels.containsKey(name)) fuels.put(name, m);
    }

    /** Registers a fluid as an air fluid. */
    public synchronized void addAirFluid(String fluidName)
    {
        checkOpen("air fluid " + normalize(fluidName, "air fluid"));
        // Names are trimmed and lowercased, so " Water" and "water" are one entry; the set keeps
        // first-registration order.
        airFluids.add(normalize(fluidName, "air fluid"));
    }

    /** Closes the tables to further registrations. */
    public void freeze()
    {
        frozen = true;
    }

    public boolean isFrozen()
    {
        return frozen;
    }

    public synchronized TObjectFloatHashMap<String> fuels()
    {
        // Returns a copy, so callers cannot change the registered table through it.
        return new TObjectFloatHashMap<String>(fuels);
    }

    public synchronized List<String> airFluids()
    {
        return new ArrayList<String>(airFluids);
    }

    /** The configured fuels, plus the code-registered ones whose names the configuration does not have. */
    public static TObjectFloatHashMap<String> mergeFuels(TObjectFloatHashMap<String> fromConfig,
                                                         TObjectFloatHashMap<String> fromCode)
    {
        // Keys are compared exactly here, unlike mergeAirFluids: a configured name differing only
        // in case is a separate entry.
        TObjectFloatHashMap<String> fuels = new TObjectFloatHashMap<String>(fromConfig);
        for (TObjectFloatIterator<String> fuel = fromCode.iterator(); fuel.hasNext(); )
        {
            fuel.advance();
            if (!fuels.containsKey(fuel.key())) fuels.put(fuel.key(), fuel.value());
        }
        return fuels;
    }

    /**
     * The configured names, then the registered ones that no configured
     * entry already names (compared trimmed and ignoring case).
     */
    public static String[] mergeAirFluids(String[] fromConfig, Collection<String> fromCode)
    {
        List<String> merged = new ArrayList<String>();
        // A null array and null entries are skipped.
        if (fromConfig != null) for (String name : fromConfig) if (name != null) merged.add(name);
        for (String name : fromCode)
        {
            boolean known = false;
            for (String have : merged)
            {
                // Only the configured side is trimmed; code names already come trimmed and
                // lowercased from normalize.
                if (have.trim().equalsIgnoreCase(name)) known = true;
            }
            if (!known) merged.add(name);
        }
        return merged.toArray(new String[merged.size()]);
    }

    private void checkOpen(String what)
    {
        if (frozen) throw new IllegalStateException("Cannot register the " + what + ": the tables are frozen"
                + " (register in preInit or init, before the mod's postInit starts)");
    }

    private static String normalize(String fluidName, String what)
    {
        // Locale.ENGLISH keeps the lowercasing independent of the default locale; null and blank
        // names are rejected alike.
        String name = fluidName == null ? "" : fluidName.trim().toLowerCase(Locale.ENGLISH);
        if (name.isEmpty()) throw new IllegalArgumentException("The name of the " + what + " is empty");
        return name;
    }
}
