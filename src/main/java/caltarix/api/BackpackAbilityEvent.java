package caltarix.api;

import cpw.mods.fml.common.eventhandler.Cancelable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * A cancelable event for a backpack ability: carries the player involved, the world,
 * the backpack's color name and the stack driving the ability.
 */
@Cancelable
public class BackpackAbilityEvent extends PlayerEvent {

    /**
     * The fields are final and stored unchecked, so listeners get exactly what the constructor
     * got.
     */
    public final World world;
    /** The color name of the backpack providing the ability. */
    public final String colorName;
    public final ItemStack backpack;

    /**
     * The player goes to PlayerEvent; the other arguments become the public fields.
     */
    public BackpackAbilityEvent(EntityPlayer player, World world, String colorName, ItemStack backpack) {
        super(player);
        this.world = world;
        this.colorName = colorName;
        this.backpack = backpack;
    }
}
