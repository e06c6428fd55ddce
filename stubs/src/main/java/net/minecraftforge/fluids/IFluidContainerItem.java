// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraftforge.fluids;

import net.minecraft.item.ItemStack;

/** An item that keeps fluid in its own stack (usually in the stack's tag). */
public interface IFluidContainerItem {
    FluidStack getFluid(ItemStack container);

    int getCapacity(ItemStack container);

    int fill(ItemStack container, FluidStack resource, boolean doFill);

    FluidStack drain(ItemStack container, int maxDrain, boolean doDrain);
}
