package com.zennolix.caltarix.block;

import caltarix.api.IFuelPack;

import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.reference.GeneralReference;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;

/**
 * A station with one fuel tank that fills {@link IFuelPack} items. All transfer handling lives
 * in {@link TileStation}; this class only supplies the fuel rules.
 */
public class TileFuelStation extends TileStation {

    public TileFuelStation() {
        // The single tank's capacity is read from config when the station is constructed.
        super(ConfigHandler.FUELSTATION_TANK_CAPACITY);
    }

    @Override
    protected boolean accepts(Fluid fluid) {
        return GeneralReference.isValidFuel(fluid);
    }

    @Override
    public boolean enabled() {
        return ConfigHandler.FUELSTATION_ENABLED;
    }

    @Override
    protected boolean isPack(ItemStack stack) {
        // Null stacks and items that are not fuel packs are never treated as packs.
        return stack != null && stack.func_77973_b() instanceof IFuelPack;
    }

    @Override
    protected int fillPack(ItemStack pack, FluidStack offered, boolean doFill) {
        // Anything that is not a fuel pack accepts nothing.
        if (!isPack(pack)) return 0;
        return ((IFuelPack) pack.func_77973_b()).fillFuel(pack, offered, doFill);
    }

    public String func_145825_b() {
        return "container.caltarix:fuelStation";
    }
}
