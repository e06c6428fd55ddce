/*
 * Defines a liquid Forge fluid registered under NAME, lighter and more viscous than Forge's water
 * defaults, drawn with one still icon in every state.
 */
package com.zennolix.caltarix.fluids;

import com.zennolix.caltarix.client.Icons;

import net.minecraft.util.IIcon;
import net.minecraftforge.fluids.Fluid;

public class FluidEthanol extends Fluid
{
	public static final String NAME = "bioethanol";
	
	public FluidEthanol()
	{
		super(NAME);
		setDensity(790);
		setViscosity(1200);
	}
	
	@Override
    public IIcon getStillIcon()
    {
        return Icons.ethanolStill;
    }

	@Override
    public IIcon getIcon()
    {
        return Icons.ethanolStill;
    }

    /**
     * Flowing ethanol reuses the still texture.
     */
    public IIcon getFlowingIcon()
    {
        return Icons.ethanolStill;
    }
}
