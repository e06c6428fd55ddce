package caltarix.api;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/**
 * A backpack ability, registered for one backpack color. All hooks do nothing by default.
 */
public interface IBackpackAbility {

    /**
     * Called each tick while the backpack is worn.
     */
    default void onWornTick(EntityPlayer player, World world, ItemStack backpack) {
    }

    /**
     * Called each tick while a backpack of this color is placed in the world.
     */
    default void onPlacedTick(World world, TileEntity tile) {
    }

    /**
     * Called when the backpack is removed.
     */
    default void onRemoval(EntityPlayer player, World world, ItemStack backpack) {
    }

    /**
     * The shape this ability gives the backpack; gets the configured shape and
     * returns it unchanged by default.
     */
    default BackpackShape getShape(BackpackShape base) {
        // Shapes are immutable, so an override builds its result with the with... copies, and base
        // itself stays as configured.
        return base;
    }
}
