package com.zennolix.caltarix.util;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fluids.FluidTank;

/**
 * Migration for renamed fluid names stored in NBT: `mushroomsoup` becomes `mushroomstew`
 */
public final class FluidMigration
{
    private static final String OLD_MUSHROOM = "mushroomsoup";
    private static final String NEW_MUSHROOM = "mushroomstew";

    private FluidMigration() {}

    /**
     * @param name The fluid name read from a tag
     * @return The current name, or the input unchanged if it was never a renamed one
     */
    public static String migrateName(String name)
    {
        // The match ignores case, so `MushroomSoup` also migrates, but the result is always the
        // lowercase new name. A null name is returned as null.
        return OLD_MUSHROOM.equalsIgnoreCase(name) ? NEW_MUSHROOM : name;
    }

    /**
     * Rewrites a stale `FluidName` in place
     *
     * @param fluidTag The tag in the layout a FluidTank or FluidStack serializes, may be null
     */
    public static void migrate(NBTTagCompound fluidTag)
    {
        // Only a string-typed `FluidName` is touched; an entry of any other type is left as it is.
        if (fluidTag != null && fluidTag.func_150297_b("FluidName", 8))
        {
            String old = fluidTag.func_74779_i("FluidName");
            String now = migrateName(old);
            // The tag is written only on a rename, so an up-to-date tag is not modified.
            if (!now.equals(old)) fluidTag.func_74778_a("FluidName", now);
        }
    }

    /**
     * The migrating counterpart of FluidTank.readFromNBT
     *
     * @param tank      The tank to fill
     * @param fluidTag  The tag to read
     * @return The tank, as FluidTank.readFromNBT returns it
     */
    public static FluidTank readTank(FluidTank tank, NBTTagCompound fluidTag)
    {
        // The caller's tag is changed in place, before the read, so the tank sees the new name.
        migrate(fluidTag);
        return tank.readFromNBT(fluidTag);
    }
}
