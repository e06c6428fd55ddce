package com.zennolix.caltarix.fluids;

import com.zennolix.caltarix.client.Icons;

import net.minecraft.util.IIcon;
import net.minecraftforge.fluids.Fluid;

/** Melon juice, used only when no other mod has a "melonjuice" fluid. */
public class FluidMelonJuice extends Fluid
{
    public FluidMelonJuice()
    {
        super("melonjuice");
    }

    @Override
    public IIcon getStillIcon()
    {
        return Icons.melonJuiceStill;
    }

    public IIcon getFlowingIcon()
    {
        return Icons.melonJuiceFlowing;
    }
}
