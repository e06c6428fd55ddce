// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraftforge.fluids;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

/**
 * Items that hold a fixed amount of fluid (a filled form and the empty form it drains to),
 * matched by item and damage. The host registers the water and lava buckets and the water bottle.
 */
public class FluidContainerRegistry {
    public static final int BUCKET_VOLUME = 1000;

    private static final List<Data> containers = new ArrayList<Data>();

    private static final class Data {
        final FluidStack fluid;
        final ItemStack filled;
        final ItemStack empty;

        Data(FluidStack fluid, ItemStack filled, ItemStack empty) {
            this.fluid = fluid;
            this.filled = filled;
            this.empty = empty;
        }
    }

    static {
        registerFluidContainer(new FluidStack(FluidRegistry.WATER, BUCKET_VOLUME),
                new ItemStack(Items.field_151131_as), new ItemStack(Items.field_151133_ar));
        registerFluidContainer(new FluidStack(FluidRegistry.LAVA, BUCKET_VOLUME),
                new ItemStack(Items.field_151129_at), new ItemStack(Items.field_151133_ar));
        registerFluidContainer(new FluidStack(FluidRegistry.WATER, BUCKET_VOLUME / 4),
                new ItemStack(Items.field_151068_bn), new ItemStack(Items.field_151069_bo));
    }

    /** Returns false when the filled form, or the empty form with this fluid, is already known. */
    public static boolean registerFluidContainer(FluidStack fluid, ItemStack filled, ItemStack empty) {
        if (byFilled(filled) != null || byEmpty(empty, fluid) != null) return false;
        containers.add(new Data(fluid.copy(), filled.func_77946_l(), empty.func_77946_l()));
        return true;
    }

    private static boolean sameItem(ItemStack a, ItemStack b) {
        return a.func_77973_b() == b.func_77973_b() && a.func_77960_j() == b.func_77960_j();
    }

    private static Data byFilled(ItemStack stack) {
        if (stack == null) return null;
        for (Data d : containers) if (sameItem(d.filled, stack)) return d;
        return null;
    }

    private static Data byEmpty(ItemStack stack, FluidStack fluid) {
        if (stack == null || fluid == null) return null;
        for (Data d : containers) if (sameItem(d.empty, stack) && d.fluid.isFluidEqual(fluid)) return d;
        return null;
    }

    /** The fluid a filled container holds, or null. */
    public static FluidStack getFluidForFilledItem(ItemStack container) {
        Data d = byFilled(container);
        return d == null ? null : d.fluid.copy();
    }

    /** The filled form of an empty container, when the offered fluid covers its whole volume; else null. */
    public static ItemStack fillFluidContainer(FluidStack fluid, ItemStack container) {
        Data d = byEmpty(container, fluid);
        return d != null && fluid.amount >= d.fluid.amount ? d.filled.func_77946_l() : null;
    }

    /** The empty form of a filled container, or null. */
    public static ItemStack drainFluidContainer(ItemStack container) {
        Data d = byFilled(container);
        return d == null ? null : d.empty.func_77946_l();
    }

    /** How much the container holds: of its own fluid when filled, of the given fluid when empty. */
    public static int getContainerCapacity(FluidStack fluid, ItemStack container) {
        Data d = byFilled(container);
        if (d == null) d = byEmpty(container, fluid);
        return d == null ? 0 : d.fluid.amount;
    }

    public static boolean isFilledContainer(ItemStack container) {
        return byFilled(container) != null;
    }

    public static boolean isEmptyContainer(ItemStack container) {
        if (container == null) return false;
        for (Data d : containers) if (sameItem(d.empty, container)) return true;
        return false;
    }

    public static boolean isContainer(ItemStack container) {
        return isEmptyContainer(container) || isFilledContainer(container);
    }
}
