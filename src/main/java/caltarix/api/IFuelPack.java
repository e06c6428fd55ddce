package caltarix.api;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

/**
 * An item that can be filled with fuel fluids.
 */
public interface IFuelPack {

    /**
     * Tries to fill the given fuel fluid into the fuel pack.
     *
     * @param stack the fuel pack to fill.
     * @param fluid the fuel fluid to insert.
     * @param doFill whether to actually fill, or only simulate.
     * @return the amount filled, or that would be filled.
     */
    int fillFuel(ItemStack stack, FluidStack fluid, boolean doFill);
}
