package com.zennolix.caltarix.common;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ChunkCoordinates;

/**
 * Remembers the player's spawn point while they sleep in a sleeping bag, and
 * puts it back once they are awake again.
 */
public final class SleepingBagSpawn
{
	private static final class Memo
	{
		final ChunkCoordinates spawn;
		final boolean forced;
		final int dimension;

		Memo(ChunkCoordinates spawn, boolean forced, int dimension)
		{
			this.spawn = spawn;
			this.forced = forced;
			this.dimension = dimension;
		}
	}

	/** In memory only; keyed by player UUID. */
	private static final Map<UUID, Memo> SLEEPERS = new HashMap<>();

	private SleepingBagSpawn()
	{
	}

	/**
	 * Remembers the player's current spawn point.
	 *
	 * A player who already has a remembered spawn keeps the first one, so a
	 * repeated call cannot overwrite it.
	 */
	public static synchronized void remember(EntityPlayer player)
	{
		// Returning here keeps the first memo, so a second call cannot replace it with whatever
		// spawn is current by then.
		if (SLEEPERS.containsKey(player.func_110124_au()))
		{
			return;
		}
		int dim = player.field_71093_bK;
		ChunkCoordinates spawn = player.getBedLocation(dim);
		// The coordinates are copied into a new object, and a null location stays null and is
		// restored as null. The dimension is stored so restoreNow writes the spawn back for the
		// dimension it was read from.
		SLEEPERS.put(player.func_110124_au(), new Memo(
				spawn == null ? null : new ChunkCoordinates(spawn),
				player.isSpawnForced(dim),
				dim));
	}

	/** Puts the spawn point back once the player is no longer sleeping. */
	public static void restoreWhenAwake(EntityPlayer player)
	{
		// With no memos at all there is nothing to restore. Nothing is restored while
		// func_70608_bn is true.
		if (SLEEPERS.isEmpty() || player.func_70608_bn())
		{
			return;
		}
		restoreNow(player);
	}

	/** Puts the spawn point back unconditionally, removing the memo first. */
	public static void restoreNow(EntityPlayer player)
	{
		Memo memo;
		synchronized (SleepingBagSpawn.class)
		{
			// Removing under the lock means only one of two concurrent restores gets the memo, so
			// the spawn is set at most once. setSpawnChunk runs outside the lock.
			memo = SLEEPERS.remove(player.func_110124_au());
		}
		if (memo != null)
		{
			player.setSpawnChunk(memo.spawn, memo.forced, memo.dimension);
		}
	}
}
