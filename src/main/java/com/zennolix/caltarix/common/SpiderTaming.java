package com.zennolix.caltarix.common;

import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.entity.EntityFriendlySpider;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;

import java.util.List;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.ChunkProviderServer;
import net.minecraftforge.common.DimensionManager;

/**
 * The taming cap — how many spiders one player may own — backed by the
 * world-saved {@link SpiderLedgerData}.
 */
public final class SpiderTaming
{
	private SpiderTaming()
	{
	}

	/** Whether a roll succeeds against the given chance. */
	public static boolean rollTames(float roll, double chance)
	{
		// The comparison is strict. Example: roll 0.3 fails against 0.25 and succeeds against 0.5.
		return roll < chance;
	}

	public static boolean canTameMore(int ownedCount, int cap)
	{
		// A cap of 0 or below allows no taming at all. With cap 3, an owner with 2 may tame one
		// more, and an owner with 3 may not.
		return cap > 0 && ownedCount < cap;
	}

	/** How many spiders {@code owner} currently has recorded. */
	public static int count(World world, UUID owner)
	{
		return SpiderLedgerData.get(world).ledger().count(owner);
	}

	public static boolean canTameMore(World world, UUID owner, int cap)
	{
		return SpiderLedgerData.get(world).ledger().canTameMore(owner, cap);
	}

	/** Records a new tame spider. */
	public static void add(World world, UUID owner, UUID spider, int dim, int chunkX, int chunkZ)
	{
		SpiderLedgerData data = SpiderLedgerData.get(world);
		// func_76185_a is called only when the ledger actually changed, so an unchanged call does
		// not cause a save.
		if (data.ledger().add(owner, spider, dim, chunkX, chunkZ))
		{
			data.func_76185_a();
		}
	}

	/** Refreshes where a tame spider was last seen. */
	public static void touch(World world, UUID owner, UUID spider, int dim, int chunkX, int chunkZ)
	{
		SpiderLedgerData data = SpiderLedgerData.get(world);
		if (data.ledger().touch(owner, spider, dim, chunkX, chunkZ))
		{
			data.func_76185_a();
		}
	}

	/** Removes a released or dead spider from its owner's entries. */
	public static void forget(World world, UUID owner, UUID spider)
	{
		SpiderLedgerData data = SpiderLedgerData.get(world);
		if (data.ledger().forget(owner, spider))
		{
			data.func_76185_a();
		}
	}

	/**
	 * Drops every entry {@link #isGhostEntry} reports as gone.
	 *
	 * @return how many were dropped
	 */
	public static int verify(World world, final UUID owner)
	{
		// A null owner has no entries, so there is nothing to check.
		if (owner == null)
		{
			return 0;
		}
		SpiderLedgerData data = SpiderLedgerData.get(world);
		// owner is final because the anonymous class reads it.
		int removed = data.ledger().prune(owner, new SpiderLedger.GhostCheck()
		{
			@Override
			public boolean isGhost(SpiderLedger.Entry entry)
			{
				return isGhostEntry(owner, entry);
			}
		});
		if (removed > 0)
		{
			data.func_76185_a();
		}
		return removed;
	}

	/**
	 * Is this entry a spider that no longer exists?
	 *
	 * An unloaded chunk is only loaded to check when the config allows it and the
	 * provider is a {@code ChunkProviderServer}; otherwise the entry is kept. A
	 * world that is not loaded at all is treated as alive.
	 */
	private static boolean isGhostEntry(UUID owner, SpiderLedger.Entry entry)
	{
		// An unloaded dimension counts as alive, so its entries survive until they can be checked.
		WorldServer world = DimensionManager.getWorld(entry.dim);
		if (world == null)
		{
			return false;
		}
		IChunkProvider provider = world.func_72863_F();
		boolean loadedHere = false;
		if (!provider.func_73149_a(entry.chunkX, entry.chunkZ))
		{
			if (!ConfigHandler.SPIDER_VERIFY_LOADS_CHUNKS || !(provider instanceof ChunkProviderServer))
			{
				return false;
			}
			((ChunkProviderServer) provider).func_73158_c(entry.chunkX, entry.chunkZ);
			// A forced load may still not leave the chunk loaded.
			if (!provider.func_73149_a(entry.chunkX, entry.chunkZ))
			{
				return false;
			}
			// Remembered so the chunk is unloaded again after the check.
			loadedHere = true;
		}
		// The entry is a ghost when no live spider with this id is in the chunk, or when the one
		// found has another owner.
		boolean ghost = !chunkHoldsSpider(world.func_72964_e(entry.chunkX, entry.chunkZ), owner, entry.spider);
		// Only unload what this call loaded itself.
		if (loadedHere)
		{
			((ChunkProviderServer) provider).func_73241_b(entry.chunkX, entry.chunkZ);
		}
		return ghost;
	}

	/**
	 * Looks for this spider, alive, in the chunk's entity lists, and checks that
	 * it still belongs to this owner.
	 */
	private static boolean chunkHoldsSpider(Chunk chunk, UUID owner, UUID spider)
	{
		for (List<?> list : chunk.field_76645_j)
		{
			for (Object o : list)
			{
				Entity entity = (Entity) o;
				if (entity instanceof EntityFriendlySpider
					&& !entity.field_70128_L
					&& spider.equals(entity.func_110124_au()))
				{
					// The search stops at the first live match by id. A match with another owner
					// reports as not held.
					return owner.equals(((EntityFriendlySpider) entity).getOwnerId());
				}
			}
		}
		return false;
	}

	/** On login, the spiders counted for the player that no longer exist stop counting. */
	public static final class LoginCheck
	{
		@SubscribeEvent
		public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event)
		{
			verify(event.player.field_70170_p, event.player.func_110124_au());
		}
	}
}
