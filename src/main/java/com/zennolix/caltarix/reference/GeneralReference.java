package com.zennolix.caltarix.reference;

import com.zennolix.caltarix.common.CodeRegistrations;
import com.zennolix.caltarix.common.FuelRules;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.init.ModFluids;

import gnu.trove.map.hash.TObjectFloatHashMap;

import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;

/**
 * The liquid fuel table: the config list fuels.list and the distillery's output fluid, plus the
 * fuels other mods register through the API for names the config does not list.
 */
public final class GeneralReference {

    /** Fluid name to its burn multiplier. */
    public static TObjectFloatHashMap<String> liquidFuels = new TObjectFloatHashMap<String>();

    private GeneralReference() {
    }

    /** Builds the table anew from the config and the code registrations. */
    public static void init() {
        TObjectFloatHashMap<String> fromConfig = FuelRules.parse(ConfigHandler.FUELS);
        // The distillery's output fluid burns at distillery.fuelMultiplier unless fuels.list names it.
        if (ConfigHandler.DISTILLERY_ENABLED && ModFluids.ethanol != null) {
            FuelRules.addIfMissing(fromConfig, ModFluids.ethanol.getName(), (float) ConfigHandler.DISTILLERY_FUEL_MULTIPLIER);
        }
        liquidFuels = CodeRegistrations.mergeFuels(fromConfig, CodeRegistrations.INSTANCE.fuels());
    }

    public static boolean isValidFuel(Fluid fluid) {
        return fluid != null && FuelRules.accepts(liquidFuels, fluid.getName());
    }

    public static boolean isValidFuel(FluidStack stack) {
        return stack != null && isValidFuel(stack.getFluid());
    }

    /** The fuel's multiplier, 1 for a fluid that is not listed or none. */
    public static float fuelMultiplier(Fluid fluid) {
        return FuelRules.multiplier(liquidFuels, fluid == null ? null : fluid.getName());
    }
}
