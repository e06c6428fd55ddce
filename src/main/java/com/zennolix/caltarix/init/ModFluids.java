package com.zennolix.caltarix.init;

import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.fluids.FluidAir;
import com.zennolix.caltarix.fluids.FluidEthanol;
import com.zennolix.caltarix.fluids.FluidMelonJuice;
import com.zennolix.caltarix.fluids.FluidMilk;
import com.zennolix.caltarix.fluids.FluidMushroomStew;
import com.zennolix.caltarix.fluids.FluidSteam;

import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

/**
 * The air, steam and ethanol in use: another mod's fluid of that name, else the mod's own when its
 * switch asks for it, else none (null). Melon juice, milk and mushroom stew (found by name) are
 * another mod's when it has them, else the mod's own.
 */
public class ModFluids {

    public static Fluid air;
    public static Fluid steam;
    public static Fluid ethanol;
    public static Fluid melonJuice;

    public static void init() {
        air = use(ConfigHandler.SCUBA_OWN_AIR, new FluidAir());
        steam = use(ConfigHandler.JETPACK_OWN_STEAM, new FluidSteam());
        use(ConfigHandler.DISTILLERY_ENABLED && ConfigHandler.DISTILLERY_OWN_ETHANOL, new FluidEthanol());
        // A configured output fluid that no mod registers falls back to bioethanol.
        ethanol = FluidRegistry.isFluidRegistered(ConfigHandler.DISTILLERY_OUTPUT_FLUID)
                ? FluidRegistry.getFluid(ConfigHandler.DISTILLERY_OUTPUT_FLUID)
                : FluidRegistry.getFluid(FluidEthanol.NAME);
        melonJuice = use(true, new FluidMelonJuice());
        use(true, new FluidMilk());
        use(true, new FluidMushroomStew());
    }

    /** Registers the own fluid when asked and the name is free; returns the fluid of that name. */
    private static Fluid use(boolean own, Fluid fluid) {
        if (own && !FluidRegistry.isFluidRegistered(fluid.getName())) {
            FluidRegistry.registerFluid(fluid);
        }
        return FluidRegistry.getFluid(fluid.getName());
    }
}
