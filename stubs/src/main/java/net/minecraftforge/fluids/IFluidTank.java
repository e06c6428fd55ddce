// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraftforge.fluids;

public interface IFluidTank {
    FluidStack getFluid();

    int getFluidAmount();

    int getCapacity();

    FluidTankInfo getInfo();

    /** Returns the amount accepted (or that would be, when doFill is false). */
    int fill(FluidStack resource, boolean doFill);

    /** Returns what was (or would be) drained, or null. */
    FluidStack drain(int maxDrain, boolean doDrain);
}
