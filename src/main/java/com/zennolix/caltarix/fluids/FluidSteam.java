/*
 * Defines a gaseous Forge fluid named steam at water's boiling point in kelvin, with a strongly
 * negative density, drawn with one still icon in every state.
 */
package com.zennolix.caltarix.fluids;

import com.zennolix.caltarix.client.Icons;

import net.minecraft.util.IIcon;
import net.minecraftforge.fluids.Fluid;

public class FluidSteam extends Fluid
{
	
    public FluidSteam()
    {
        super("steam");
        setGaseous(true);
        setDensity(-1000);
        setViscosity(500);
        setTemperature(373);
    }

    @Override
	public IIcon getStillIcon() 
	{ 
		return Icons.steamStill; 
	}
	
	@Override
	public IIcon getIcon() 
	{
		return Icons.steamStill; 
	}
	
	public IIcon getFlowingIcon() 
	{ 
		return Icons.steamStill; 
	}

}
