package com.zennolix.caltarix.common;

import caltarix.api.CaltaRixAPI;
import caltarix.api.BackpackAbilityEvent;
import caltarix.api.BackpackOpenEvent;
import caltarix.api.FluidDrinkEvent;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fluids.Fluid;

/**
 * Where the add-on API's cancellable events are fired. Events are only posted on the
 * server side of a non-null world; the ability event additionally requires ability
 * events to be enabled in the API and a non-null player.
 */
public final class ApiEvents {

    private ApiEvents() {
    }

    /**
     * @return true when a listener canceled the drink; the caller must stop there.
     */
    public static boolean drinkCanceled(EntityPlayer drinker, World world,
                                        Fluid fluid, int amount) {
        // Client worlds return false without posting, so a client-side call is never canceled.
        if (world == null || world.field_72995_K) return false;
        // post returns true when a listener canceled the event.
        return MinecraftForge.EVENT_BUS.post(new FluidDrinkEvent(drinker, world, fluid, amount));
    }

    /**
     * @return true when a listener canceled the ability dispatch; the caller must stop
     *         before the ability runs.
     */
    public static boolean abilityCanceled(EntityPlayer player, World world,
                                          String color, ItemStack pack) {
        // Checked first, so with ability events disabled nothing is built or posted.
        if (!CaltaRixAPI.areAbilityEventsEnabled()) return false;
        if (player == null || world == null || world.field_72995_K) return false;

        return MinecraftForge.EVENT_BUS.post(new BackpackAbilityEvent(player, world, color, pack));
    }

    /**
     * @return true when a listener canceled the open.
     */
    public static boolean openCanceled(EntityPlayer player, World world,
                                       BackpackOpenEvent.Source source, ItemStack pack,
                                       int x, int y, int z) {
        // Unlike the ability event, a null player is passed on to the event rather than skipped.
        if (world == null || world.field_72995_K) return false;
        return MinecraftForge.EVENT_BUS.post(
                new BackpackOpenEvent(player, world, source, pack, x, y, z));
    }
}
