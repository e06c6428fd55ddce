/*
 * Describes a player drinking some amount of a fluid, as a cancelable Forge player event; the
 * constructor passes the player to PlayerEvent and keeps the world, fluid and amount in public
 * final fields.
 */
package caltarix.api;

import cpw.mods.fml.common.eventhandler.Cancelable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fluids.Fluid;

/**
 * A cancelable event about a player drinking an amount of a fluid.
 */
@Cancelable
public class FluidDrinkEvent extends PlayerEvent {

    public final World world;
    public final Fluid fluid;
    public final int amount;

    public FluidDrinkEvent(EntityPlayer player, World world, Fluid fluid, int amount) {
        // PlayerEvent stores the player, so this class keeps no player field of its own.
        super(player);
        this.world = world;
        this.fluid = fluid;
        this.amount = amount;
    }
}
