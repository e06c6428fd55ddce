package caltarix.api;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fluids.FluidTank;

/**
 * An {@link IAsynchronousInventory} that has fluid tanks as well.
 */
public interface IInventoryTanks extends IAsynchronousInventory {

    /**
     * Updates the tanks from their container slots.
     *
     * @return whether the slots changed.
     */
    boolean updateTankSlots();

    /**
     * Loads the inventory from NBT.
     */
    void loadFromNBT(NBTTagCompound nbt);

    /**
     * Saves the inventory to NBT.
     */
    void saveToNBT(NBTTagCompound nbt);

    /**
     * The tanks of this inventory.
     */
    FluidTank[] getTanksArray();

    /**
     * Marks the inventory as changed.
     */
    void dirtyInventory();

    /**
     * Marks the tanks as changed.
     */
    void dirtyTanks();
}
