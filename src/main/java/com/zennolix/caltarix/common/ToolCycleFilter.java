package com.zennolix.caltarix.common;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The tool-cycle filter: which items the cycle counts as tools.
 *
 * Modes, parsing and matching.
 */
public final class ToolCycleFilter
{
	public enum Mode
	{
		/** No filter: plain built-in detection. */
		NONE,
		/** Only listed items count; built-in detection is ignored. */
		WHITELIST,
		/** Listed items are carved out of the built-in set. */
		BLACKLIST;

		/**
		 * The names follow the enum order in lower case. parse ignores case, so they read back.
		 */
		public static final String[] NAMES = { "none", "whitelist", "blacklist" };

		public static Mode parse(String stored)
		{
			if (stored != null)
			{
				String s = stored.trim();
				for (Mode m : values())
				{
					if (m.name().equalsIgnoreCase(s))
					{
						return m;
					}
				}
			}
			// A null, blank or unknown value falls back to NONE, which means no filtering.
			return NONE;
		}
	}

	/**
	 * With no ids and no mods, listed is always false.
	 */
	public static final ToolCycleFilter EMPTY = new ToolCycleFilter(Collections.<String>emptySet(), Collections.<String>emptySet());

	private final Set<String> ids;
	private final Set<String> mods;

	private ToolCycleFilter(Set<String> ids, Set<String> mods)
	{
		this.ids = ids;
		this.mods = mods;
	}

	/**
	 * Parses config strings: {@code "item"} (bare id, taken as
	 * {@code minecraft:item}), {@code "mod:*"}, {@code "mod:item"}.
	 */
	public static ToolCycleFilter parse(String[] entries)
	{
		if (entries == null || entries.length == 0)
		{
			return EMPTY;
		}
		Set<String> ids = new HashSet<>();
		Set<String> mods = new HashSet<>();
		for (String entry : entries)
		{
			if (entry == null)
			{
				continue;
			}
			// Entries are lowercased here and names are lowercased in listed, so matching ignores
			// case.
			String e = entry.trim().toLowerCase(Locale.ROOT);
			if (e.isEmpty())
			{
				continue;
			}
			int colon = e.indexOf(':');
			if (colon < 0)
			{
				// A bare id such as "stick" is stored as "minecraft:stick".
				ids.add("minecraft:" + e);
			}
			else if (e.substring(colon + 1).equals("*"))
			{
				// "mod:*" stores only "mod", which listed matches against the part before the
				// colon.
				mods.add(e.substring(0, colon));
			}
			else
			{
				ids.add(e);
			}
		}
		return new ToolCycleFilter(ids, mods);
	}

	/** Whether a registry name is exactly a listed id, or wildcard-matches by mod. */
	public boolean listed(String registryName)
	{
		if (registryName == null || (ids.isEmpty() && mods.isEmpty()))
		{
			return false;
		}
		String id = registryName.toLowerCase(Locale.ROOT);
		if (ids.contains(id))
		{
			return true;
		}
		int colon = id.indexOf(':');
		// A name without a colon is taken as a minecraft id, as in parse.
		String mod = colon < 0 ? "minecraft" : id.substring(0, colon);
		return mods.contains(mod);
	}

	/**
	 * The decision table.
	 *
	 * @param builtIn whether built-in detection counts the item as a tool
	 */
	public static boolean allows(Mode mode, boolean listed, boolean builtIn)
	{
		switch (mode)
		{
			// Whitelist ignores built-in detection. Blacklist can only remove tools, never add
			// them.
			case WHITELIST:
				return listed;
			case BLACKLIST:
				return builtIn && !listed;
			case NONE:
			default:
				return builtIn;
		}
	}
}
