// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraftforge.fluids;

import net.minecraft.block.Block;
import net.minecraft.util.IIcon;
import net.minecraft.util.StatCollector;

/** A kind of fluid, known by its name; FluidRegistry gives it an id when registered. */
public class Fluid {
    protected final String fluidName;
    protected boolean isGaseous;
    protected int density = 1000;
    protected int viscosity = 1000;
    protected int temperature = 295;
    protected Block block;

    public Fluid(String fluidName) {
        this.fluidName = fluidName.toLowerCase(java.util.Locale.ENGLISH);
    }

    public final String getName() {
        return fluidName;
    }

    public Fluid setGaseous(boolean isGaseous) {
        this.isGaseous = isGaseous;
        return this;
    }

    public Fluid setDensity(int density) {
        this.density = density;
        return this;
    }

    public Fluid setViscosity(int viscosity) {
        this.viscosity = viscosity;
        return this;
    }

    public Fluid setTemperature(int temperature) {
        this.temperature = temperature;
        return this;
    }

    /** The block that is this fluid in the world, or null. */
    public Block getBlock() {
        return block;
    }

    public Fluid setBlock(Block block) {
        this.block = block;
        return this;
    }

    /** The translation key, "fluid." + name. */
    public String getUnlocalizedName() {
        return "fluid." + fluidName;
    }

    public String getLocalizedName(FluidStack stack) {
        return StatCollector.func_74838_a(getUnlocalizedName());
    }

    /** The colour the fluid is drawn in; white unless a fluid says otherwise. */
    public int getColor() {
        return 0xFFFFFF;
    }

    public int getColor(FluidStack stack) {
        return getColor();
    }

    public IIcon getStillIcon() {
        return null;
    }

    public IIcon getIcon() {
        return getStillIcon();
    }
}
