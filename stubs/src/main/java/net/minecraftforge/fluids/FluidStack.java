// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraftforge.fluids;

import net.minecraft.nbt.NBTTagCompound;

/** An amount (in mB) of one fluid, with an optional tag. */
public class FluidStack {
    private final Fluid fluid;
    public int amount;
    public NBTTagCompound tag;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public FluidStack(FluidStack stack, int amount) {
        this(stack.getFluid(), amount);
        if (stack.tag != null) this.tag = (NBTTagCompound) stack.tag.func_74737_b();
    }

    /** Reads a stack written by writeToNBT; null when the tag names no registered fluid. */
    public static FluidStack loadFluidStackFromNBT(NBTTagCompound nbt) {
        if (nbt == null || !nbt.func_74764_b("FluidName")) return null;
        Fluid fluid = FluidRegistry.getFluid(nbt.func_74779_i("FluidName"));
        if (fluid == null) return null;
        FluidStack stack = new FluidStack(fluid, nbt.func_74762_e("Amount"));
        if (nbt.func_74764_b("Tag")) stack.tag = nbt.func_74775_l("Tag");
        return stack;
    }

    public NBTTagCompound writeToNBT(NBTTagCompound nbt) {
        nbt.func_74778_a("FluidName", fluid.getName());
        nbt.func_74768_a("Amount", amount);
        if (tag != null) nbt.func_74782_a("Tag", tag);
        return nbt;
    }

    public Fluid getFluid() {
        return fluid;
    }

    public int getFluidID() {
        return FluidRegistry.getFluidID(fluid);
    }

    public String getLocalizedName() {
        return fluid.getLocalizedName(this);
    }

    public String getUnlocalizedName() {
        return fluid.getUnlocalizedName();
    }

    public FluidStack copy() {
        return new FluidStack(this, amount);
    }

    /** Same fluid and same tag; the amount is not compared. */
    public boolean isFluidEqual(FluidStack other) {
        if (other == null || other.getFluid() != fluid) return false;
        return tag == null ? other.tag == null : tag.equals(other.tag);
    }
}
