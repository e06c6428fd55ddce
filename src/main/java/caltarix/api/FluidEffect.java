package caltarix.api;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.fluids.Fluid;

/**
 * What drinking a fluid does to the drinker, registered through
 * {@link CaltaRixAPI#registerFluidEffect(FluidEffect)}.
 */
public interface FluidEffect {

    /**
     * The fluid whose drinking causes this effect.
     */
    Fluid getFluid();

    /**
     * Applies the effect to a player who drank the fluid; called on the server.
     */
    void affectDrinker(World world, EntityPlayer player);
}
