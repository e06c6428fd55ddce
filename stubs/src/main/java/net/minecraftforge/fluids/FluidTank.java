// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraftforge.fluids;

import net.minecraft.nbt.NBTTagCompound;

/** A tank holding one fluid up to a capacity. */
public class FluidTank implements IFluidTank {
    protected FluidStack fluid;
    protected int capacity;

    public FluidTank(int capacity) {
        this.capacity = capacity;
    }

    /** Reads what writeToNBT wrote; a tag with "Empty" (or no valid fluid) empties the tank. */
    public FluidTank readFromNBT(NBTTagCompound nbt) {
        fluid = nbt.func_74764_b("Empty") ? null : FluidStack.loadFluidStackFromNBT(nbt);
        return this;
    }

    public NBTTagCompound writeToNBT(NBTTagCompound nbt) {
        if (fluid != null) {
            fluid.writeToNBT(nbt);
        } else {
            nbt.func_74778_a("Empty", "");
        }
        return nbt;
    }

    public void setFluid(FluidStack fluid) {
        this.fluid = fluid;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public FluidStack getFluid() {
        return fluid;
    }

    public int getFluidAmount() {
        return fluid == null ? 0 : fluid.amount;
    }

    public int getCapacity() {
        return capacity;
    }

    public FluidTankInfo getInfo() {
        return new FluidTankInfo(this);
    }

    public int fill(FluidStack resource, boolean doFill) {
        if (resource == null || resource.amount <= 0) return 0;
        if (fluid != null && !fluid.isFluidEqual(resource)) return 0;
        int filled = Math.min(capacity - getFluidAmount(), resource.amount);
        if (filled <= 0) return 0;
        // Unlike Forge's FluidTank, a real fill fires no FluidFillingEvent here; Forge fires one
        // when the tank has a tile entity set.
        if (doFill) {
            if (fluid == null) {
                fluid = new FluidStack(resource, filled);
            } else {
                fluid.amount += filled;
            }
        }
        return filled;
    }

    public FluidStack drain(int maxDrain, boolean doDrain) {
        if (fluid == null || maxDrain <= 0) return null;
        int drained = Math.min(maxDrain, fluid.amount);
        FluidStack out = new FluidStack(fluid, drained);
        // Likewise, no FluidDrainingEvent is fired on a real drain.
        if (doDrain) {
            fluid.amount -= drained;
            if (fluid.amount <= 0) fluid = null;
        }
        return out;
    }
}
