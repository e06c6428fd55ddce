package com.zennolix.caltarix.common;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fluids.FluidStack;

/**
 * Remembers the last tank tag it was asked about, so the fluid is only read
 * from NBT again when that tag changes.
 */
public final class TankTagMemo
{
	private final ShownKey key = new ShownKey();
	private FluidStack fluid;

	/** How often the fluid was actually read. */
	int reads;

	/**
	 * @param root the tag holding the tanks, or null
	 * @param tankKey which tank within it
	 * @return the tank's fluid, or null when there is none
	 */
	public FluidStack fluid(NBTTagCompound root, String tankKey)
	{
		NBTBase tank = root == null ? null : root.func_74781_a(tankKey);
		// The fluid is read again only when key reports a change; otherwise the cached value,
		// possibly null, is returned.
		if (key.changed(tank, 0, null))
		{
			// A missing tag, or one that is not a compound, gives null.
			fluid = tank instanceof NBTTagCompound ? FluidStack.loadFluidStackFromNBT((NBTTagCompound) tank) : null;
			// Counts actual reads, not calls.
			reads++;
		}
		return fluid;
	}
}
