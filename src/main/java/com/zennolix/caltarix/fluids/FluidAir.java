/*
 * Defines a gaseous Forge fluid named air near room temperature in kelvin, drawn with one still
 * icon in every state.
 */
package com.zennolix.caltarix.fluids;

import com.zennolix.caltarix.client.Icons;

import net.minecraft.util.IIcon;
import net.minecraftforge.fluids.Fluid;

public class FluidAir extends Fluid
{
    public FluidAir()
    {
        super("air");
        setGaseous(true);
        // A negative density makes Forge treat it as lighter than air.
        setDensity(-10);
        setViscosity(100);
        setTemperature(295);
    }

    @Override
    public IIcon getStillIcon()
    {
        return Icons.airStill;
    }

    @Override
    public IIcon getIcon()
    {
        return Icons.airStill;
    }

    public IIcon getFlowingIcon()
    {
        return Icons.airStill;
    }

}
