package com.zennolix.caltarix.fluids;

import com.zennolix.caltarix.client.Icons;

import net.minecraft.util.IIcon;
import net.minecraftforge.fluids.Fluid;

/** Milk, used only when no other mod has a "milk" fluid. */
public class FluidMilk extends Fluid
{
    public FluidMilk()
    {
        super("milk");
    }

    @Override
    public IIcon getStillIcon()
    {
        return Icons.milkStill;
    }

    public IIcon getFlowingIcon()
    {
        return Icons.milkFlowing;
    }
}
