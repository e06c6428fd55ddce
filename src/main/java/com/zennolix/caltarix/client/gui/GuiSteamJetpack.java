/*
 * Client-side screen for a steam jetpack's inventory, built on GuiGear. Each update first picks
 * the stack to show: the gear block's item when a tile is given, otherwise the worn jetpack or the
 * inventory's own stack. A new inventory replaces the old one when that stack differs. It then
 * rebuilds the water, steam and temperature labels, calling setLabels only when at least one
 * changed. Toggle state, tanks and bars all read the current inventory field.
 */
package com.zennolix.caltarix.client.gui;

import com.zennolix.caltarix.block.TileGear;
import com.zennolix.caltarix.common.ShownKey;
import com.zennolix.caltarix.common.layout.gear.GearWidgets;
import com.zennolix.caltarix.inventory.ContainerJetpack;
import com.zennolix.caltarix.inventory.InventorySteamJetpack;
import com.zennolix.caltarix.util.Wearing;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;

@SideOnly(Side.CLIENT)
public class GuiSteamJetpack extends GuiGear
{
	private static final String TOGGLE = "caltarix:gui.toggle.jetpack";
	/**
	 * Burn time is scaled to 0..100 steps and divided back, so 37 steps gives a fill of 0.37.
	 */
	private static final int BURN_STEPS = 100;

	private InventorySteamJetpack inventory;
	private final ShownKey waterKey = new ShownKey();
	private final ShownKey steamKey = new ShownKey();
	/**
	 * Starting at MIN_VALUE makes the first refreshLabels call see a different temperature and
	 * build its label.
	 */
	private int shownTemperature = Integer.MIN_VALUE;
	private String waterLabel = "";
	private String steamLabel = "";
	private String temperatureLabel = "";

	public GuiSteamJetpack( EntityPlayer player, InventorySteamJetpack inventory, TileGear tile )
	{
		super(new ContainerJetpack(player, inventory, tile), player, tile, false, TOGGLE);
		this.inventory = inventory;
	}

	public GuiSteamJetpack( EntityPlayer player, InventorySteamJetpack inventory, boolean wearing )
	{
		super(new ContainerJetpack(player, inventory, wearing), player, null, wearing, TOGGLE);
		this.inventory = inventory;
	}

	@Override
	protected boolean isToggleOn() { return inventory.getStatus(); }

	@Override
	protected FluidTank fluid( int tank )
	{
		// Any index other than 0 gets the steam tank.
		return tank == 0 ? inventory.getWaterTank() : inventory.getSteamTank();
	}

	@Override
	protected float barFill( int bar )
	{
		if( bar == GearWidgets.BAR_TEMPERATURE )
		{
			return inventory.getTemperature() / (float) InventorySteamJetpack.MAX_TEMPERATURE;
		}
		// Every bar except temperature is the burn bar, and zero burn ticks gives an empty bar.
		return inventory.getBurnTicks() > 0 ? inventory.getBurnTimeRemainingScaled(BURN_STEPS) / (float) BURN_STEPS : 0;
	}

	private void refreshShown()
	{
		ItemStack source = tile != null ? tile.getGear() : wearing ? Wearing.getWearingSteam(player) : inventory.getContainerStack();
		// Read before sourceChanged runs, so the first call for a source skips the reload below.
		boolean first = !hasShownSource();
		if( !sourceChanged(source) )
		{
			return;
		}
		// Compared by reference, so an equal but distinct stack still gets a new inventory.
		if( source != inventory.getContainerStack() )
		{
			inventory = new InventorySteamJetpack(source);
		}
		else if( !first )
		{
			// Same stack but its contents changed: reload from it
			inventory.func_70295_k_();
		}
	}

	private static String tankLabel( ShownKey key, FluidTank tank )
	{
		FluidStack fluid = tank.getFluid();
		// A null return tells the caller to keep its previous label.
		if( !key.changed(fluid == null ? null : fluid.getFluid(), tank.getFluidAmount(), null) )
		{
			return null;
		}
		// An empty tank passes no fluid name, only the zero amount.
		return GearLabels.tank(tank.getFluidAmount() > 0 ? FluidRegistry.getFluidName(fluid) : null, tank.getFluidAmount());
	}

	private void refreshLabels( FluidTank water, FluidTank steam, int temperature )
	{
		boolean changed = false;
		String w = tankLabel(waterKey, water);
		if( w != null ) { waterLabel = w; changed = true; }
		String s = tankLabel(steamKey, steam);
		if( s != null ) { steamLabel = s; changed = true; }
		if( temperature != shownTemperature )
		{
			temperatureLabel = GearLabels.temperature(temperature);
			shownTemperature = temperature;
			changed = true;
		}
		if( changed )
		{
			setLabels(waterLabel, steamLabel, temperatureLabel);
		}
	}

	@Override
	protected void update()
	{
		// The source is refreshed first so the labels read the inventory now shown.
		refreshShown();
		refreshLabels(inventory.getWaterTank(), inventory.getSteamTank(), inventory.getTemperature());
	}
}
