package com.zennolix.caltarix.fluids;

import com.zennolix.caltarix.client.Icons;

import net.minecraft.util.IIcon;
import net.minecraftforge.fluids.Fluid;

/** Mushroom stew, used only when no other mod has a "mushroomstew" fluid. */
public class FluidMushroomStew extends Fluid
{
    public FluidMushroomStew()
    {
        super("mushroomstew");
    }

    @Override
    public IIcon getStillIcon()
    {
        return Icons.mushroomStewStill;
    }

    public IIcon getFlowingIcon()
    {
        return Icons.mushroomStewFlowing;
    }
}
