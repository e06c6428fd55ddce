package caltarix.api;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

/**
 * Read access to a worn backpack.
 */
public interface IBackpackView {

    /**
     * The backpack stack itself.
     */
    ItemStack getStack();

    /**
     * The backpack's color name.
     */
    String getColorName();

    /**
     * The number of fluid tanks.
     */
    int getTankCount();

    /**
     * The contents of one tank.
     */
    FluidStack getTankFluid(int tank);

    /**
     * The capacity of one tank.
     */
    int getTankCapacity(int tank);

    /**
     * The number of inventory slots.
     */
    int getSlotCount();

    /**
     * The stack in one slot.
     */
    ItemStack getSlot(int slot);
}
