package caltarix.api;

import cpw.mods.fml.common.eventhandler.Cancelable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * A cancelable event about opening a backpack, telling where the backpack was
 * opened from.
 */
@Cancelable
public class BackpackOpenEvent extends PlayerEvent {

    public final World world;
    /**
     * Tells listeners which of the three places the open came from.
     */
    public final Source source;
    public final ItemStack backpack;
    // Coordinates of the backpack.
    public final int x, y, z;

    public enum Source {
        /** The worn backpack. */
        WEARING,
        /** A backpack held in hand. */
        HOLDING,
        /** A backpack placed in the world. */
        PLACED
    }

    /**
     * Nothing is validated: null source or stack and any coordinates are stored as given.
     */
    public BackpackOpenEvent(EntityPlayer player, World world, Source source, ItemStack backpack, int x, int y, int z) {
        super(player);
        this.world = world;
        this.source = source;
        this.backpack = backpack;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
