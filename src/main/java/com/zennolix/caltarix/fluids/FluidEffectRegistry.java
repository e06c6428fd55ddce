/*
 * Keeps a static map from fluid name to the effects registered for it, and runs those effects when
 * a player drinks that fluid. Registration appends under the class lock. Applying copies the list
 * under the same lock and then calls each effect outside it, so an effect that registers another
 * effect while running cannot change the list being walked.
 */
package com.zennolix.caltarix.fluids;

import caltarix.api.FluidEffect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.fluids.Fluid;

/** The fluid effects registered through the API, by fluid name, in registration order. */
public final class FluidEffectRegistry {

    /**
     * Keyed by the fluid's name rather than the Fluid object, so any Fluid instance with the same
     * name finds the same effects.
     */
    private static final Map<String, List<FluidEffect>> EFFECTS = new HashMap<String, List<FluidEffect>>();

    private FluidEffectRegistry() {
    }

    public static synchronized void registerFluidEffect(FluidEffect effect) {
        Fluid fluid = effect.getFluid();
        if (fluid == null) {
            throw new IllegalArgumentException("The fluid effect " + effect + " names no fluid");
        }
        List<FluidEffect> effects = EFFECTS.get(fluid.getName());
        if (effects == null) {
            effects = new ArrayList<FluidEffect>();
            EFFECTS.put(fluid.getName(), effects);
        }
        // Nothing checks for duplicates, so an effect registered twice runs twice on each drink.
        effects.add(effect);
    }

    /**
     * Applies every effect of the fluid to the drinker.
     *
     * @return whether the fluid has any effect
     */
    public static boolean applyEffects(Fluid fluid, World world, EntityPlayer drinker) {
        List<FluidEffect> effects;
        synchronized (FluidEffectRegistry.class) {
            // A null fluid, or a name with nothing registered, returns false and runs nothing.
            effects = fluid == null ? null : EFFECTS.get(fluid.getName());
            if (effects == null) {
                return false;
            }
            effects = new ArrayList<FluidEffect>(effects);
        }
        for (FluidEffect effect : effects) {
            effect.affectDrinker(world, drinker);
        }
        return true;
    }
}
