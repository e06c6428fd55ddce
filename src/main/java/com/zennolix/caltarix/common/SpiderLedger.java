package com.zennolix.caltarix.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Which tame spiders each player owns, and in which chunk each was last seen.
 *
 * No world, no NBT API.
 */
public final class SpiderLedger
{
	/**
	 * Called once per entry by prune; true means the entry is dropped.
	 */
	public interface GhostCheck
	{
		boolean isGhost(Entry entry);
	}

	/**
	 * Where a tame spider was last seen.
	 *
	 * The position is mutable so a spider that wanders gets moved, not re-added.
	 */
	public static final class Entry
	{
		public final UUID spider;
		public int dim;
		public int chunkX;
		public int chunkZ;

		Entry(UUID spider, int dim, int chunkX, int chunkZ)
		{
			this.spider = spider;
			this.dim = dim;
			this.chunkX = chunkX;
			this.chunkZ = chunkZ;
		}

		/**
		 * Returns false when the position is unchanged, so callers can skip marking the saved data
		 * dirty.
		 */
		boolean moveTo(int dim, int chunkX, int chunkZ)
		{
			if (this.dim == dim && this.chunkX == chunkX && this.chunkZ == chunkZ)
			{
				return false;
			}
			this.dim = dim;
			this.chunkX = chunkX;
			this.chunkZ = chunkZ;
			return true;
		}
	}

	private static final Entry[] NONE = new Entry[0];

	/**
	 * No owner maps to an empty list: touch always adds to a new list, and forget drops the key
	 * with the last entry.
	 */
	private final Map<UUID, List<Entry>> owned = new HashMap<>();

	public int count(UUID owner)
	{
		// A null owner counts as 0 rather than throwing.
		List<Entry> list = owner == null ? null : owned.get(owner);
		return list == null ? 0 : list.size();
	}

	public boolean canTameMore(UUID owner, int max)
	{
		return SpiderTaming.canTameMore(count(owner), max);
	}

	/** @see #touch(UUID, UUID, int, int, int) */
	public boolean add(UUID owner, UUID spider, int dim, int chunkX, int chunkZ)
	{
		return touch(owner, spider, dim, chunkX, chunkZ);
	}

	/**
	 * Records (or re-records the position of) a tame spider.
	 *
	 * @return true if the ledger changed
	 */
	public boolean touch(UUID owner, UUID spider, int dim, int chunkX, int chunkZ)
	{
		// Null ids leave the ledger unchanged and report no change.
		if (owner == null || spider == null)
		{
			return false;
		}
		List<Entry> list = owned.get(owner);
		if (list == null)
		{
			list = new ArrayList<>(2);
			owned.put(owner, list);
		}
		// A spider appears at most once per owner; a known one is moved, not added again.
		Entry entry = find(list, spider);
		if (entry != null)
		{
			return entry.moveTo(dim, chunkX, chunkZ);
		}
		list.add(new Entry(spider, dim, chunkX, chunkZ));
		return true;
	}

	/** @return true if the ledger changed */
	public boolean forget(UUID owner, UUID spider)
	{
		if (owner == null || spider == null)
		{
			return false;
		}
		List<Entry> list = owned.get(owner);
		if (list == null)
		{
			return false;
		}
		for (int i = 0; i < list.size(); i++)
		{
			if (list.get(i).spider.equals(spider))
			{
				list.remove(i);
				if (list.isEmpty())
				{
					owned.remove(owner);
				}
				return true;
			}
		}
		return false;
	}

	/** Whether {@code spider} is recorded for {@code owner}. */
	public boolean isListed(UUID owner, UUID spider)
	{
		if (owner == null || spider == null)
		{
			return false;
		}
		List<Entry> list = owned.get(owner);
		return list != null && find(list, spider) != null;
	}

	/** A snapshot, safe to iterate while {@link #forget} is called on each entry. */
	public Entry[] entriesOf(UUID owner)
	{
		List<Entry> list = owner == null ? null : owned.get(owner);
		// This is a copy, so prune can forget entries while iterating over it.
		return list == null ? NONE : list.toArray(new Entry[list.size()]);
	}

	/**
	 * Drops the entries {@code check} says are gone.
	 *
	 * @return how many were dropped
	 */
	public int prune(UUID owner, GhostCheck check)
	{
		int removed = 0;
		for (Entry entry : entriesOf(owner))
		{
			// forget only counts when it actually removed the entry.
			if (check.isGhost(entry) && forget(owner, entry.spider))
			{
				removed++;
			}
		}
		return removed;
	}

	// --- Persistence ---

	/** Serialised as one string per entry: {@code "owner;spider;dim;chunkX;chunkZ"}. */
	public List<String> toLines()
	{
		List<String> lines = new ArrayList<>();
		for (Map.Entry<UUID, List<Entry>> e : owned.entrySet())
		{
			for (Entry entry : e.getValue())
			{
				// Neither a UUID's text nor an int contains ';', so fromLines can split a line
				// back into exactly five fields.
				lines.add(e.getKey() + ";" + entry.spider + ";" + entry.dim + ";" + entry.chunkX + ";" + entry.chunkZ);
			}
		}
		return lines;
	}

	public static SpiderLedger fromLines(List<String> lines)
	{
		SpiderLedger ledger = new SpiderLedger();
		for (String line : lines)
		{
			String[] parts = line == null ? null : line.split(";");
			// A malformed line is skipped instead of failing the whole load.
			if (parts == null || parts.length != 5)
			{
				continue;
			}
			try
			{
				// NumberFormatException is an IllegalArgumentException, so one catch drops a line
				// with a bad UUID or number. Duplicate lines merge through add.
				ledger.add(UUID.fromString(parts[0]), UUID.fromString(parts[1]),
						Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[4]));
			}
			catch (IllegalArgumentException ignored)
			{
			}
		}
		return ledger;
	}

	/** The raw owner->spiders map, for persisting it to NBT. */
	public Iterable<Map.Entry<UUID, List<Entry>>> owners()
	{
		// This is the live map, so changes made through it reach the ledger.
		return owned.entrySet();
	}

	private static Entry find(List<Entry> list, UUID spider)
	{
		for (int i = 0; i < list.size(); i++)
		{
			if (list.get(i).spider.equals(spider))
			{
				return list.get(i);
			}
		}
		return null;
	}
}
