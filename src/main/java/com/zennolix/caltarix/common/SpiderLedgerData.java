/*
 * Keeps one SpiderLedger per world's map storage and saves it as an NBT list named "Spiders" with
 * one compound per owned spider. get() finds or creates the instance and caches it; callers such
 * as SpiderTaming change ledger() and then mark this data dirty so the storage writes it again.
 */
package com.zennolix.caltarix.common;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;
import net.minecraft.world.WorldSavedData;
import net.minecraft.world.storage.MapStorage;

/**
 * Per-world persistence for {@link SpiderLedger}.
 */
public class SpiderLedgerData extends WorldSavedData
{
	public static final String NAME = "caltarix_spiders";

	/**
	 * Static, so one cache serves every world; asking with a different storage replaces it.
	 */
	private static MapStorage cachedStorage;
	private static SpiderLedgerData cached;

	private SpiderLedger ledger = new SpiderLedger();

	public SpiderLedgerData(String name)
	{
		super(name);
	}

	public SpiderLedger ledger()
	{
		return ledger;
	}

	public static SpiderLedgerData get(World world)
	{
		MapStorage storage = world.field_72988_C;
		// The cached instance is only reused while the storage it came from is the same.
		if (storage != cachedStorage || cached == null)
		{
			SpiderLedgerData data = (SpiderLedgerData) storage.func_75742_a(SpiderLedgerData.class, NAME);
			// With nothing stored under NAME yet, a fresh instance is registered so later lookups
			// and saves reach the same object.
			if (data == null)
			{
				data = new SpiderLedgerData(NAME);
				storage.func_75745_a(NAME, data);
			}
			cachedStorage = storage;
			cached = data;
		}
		return cached;
	}

	@Override
	public void func_76184_a(NBTTagCompound nbt)
	{
		// Starts from an empty ledger so reading again replaces entries instead of merging them.
		ledger = new SpiderLedger();
		// 10 is the NBT compound type, so only compound elements are read.
		NBTTagList entries = nbt.func_150295_c("Spiders", 10);
		for (int i = 0; i < entries.func_74745_c(); i++)
		{
			NBTTagCompound e = entries.func_150305_b(i);
			// A second line for the same owner and spider moves that entry rather than adding one.
			ledger.add(
					new UUID(e.func_74763_f("OwnerMost"), e.func_74763_f("OwnerLeast")),
					new UUID(e.func_74763_f("SpiderMost"), e.func_74763_f("SpiderLeast")),
					e.func_74762_e("Dim"),
					e.func_74762_e("ChunkX"),
					e.func_74762_e("ChunkZ"));
		}
	}

	@Override
	public void func_76187_b(NBTTagCompound nbt)
	{
		NBTTagList entries = new NBTTagList();
		for (Map.Entry<UUID, List<SpiderLedger.Entry>> owner : ledger.owners())
		{
			for (SpiderLedger.Entry entry : owner.getValue())
			{
				NBTTagCompound e = new NBTTagCompound();
				// Each UUID is split into its two long halves, the same keys the reader joins
				// back.
				e.func_74772_a("OwnerMost", owner.getKey().getMostSignificantBits());
				e.func_74772_a("OwnerLeast", owner.getKey().getLeastSignificantBits());
				e.func_74772_a("SpiderMost", entry.spider.getMostSignificantBits());
				e.func_74772_a("SpiderLeast", entry.spider.getLeastSignificantBits());
				e.func_74768_a("Dim", entry.dim);
				e.func_74768_a("ChunkX", entry.chunkX);
				e.func_74768_a("ChunkZ", entry.chunkZ);
				entries.func_74742_a(e);
			}
		}
		nbt.func_74782_a("Spiders", entries);
	}
}
