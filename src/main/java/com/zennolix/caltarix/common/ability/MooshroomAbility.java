/*
 * Feeds a mushroom stew fluid stack to AbilityHelper.makeFromWheat on each enabled worn tick, with
 * the mooshroom's interval and batch settings; the stack is the same wheat-to-fluid batch flow
 * that the cow uses.
 */
package com.zennolix.caltarix.common.ability;

import caltarix.api.IBackpackAbility;

import com.zennolix.caltarix.config.ConfigHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

/** Turns stored wheat into mushroom stew while worn. */
public class MooshroomAbility implements IBackpackAbility
{
    /**
     * Amount 1 is only a template; makeFromWheat builds a new stack from it for each chunk it
     * adds.
     */
    private FluidStack soupStack;

    @Override
    public void onWornTick(EntityPlayer player, World world, ItemStack backpack)
    {
        if (!ConfigHandler.MOOSHROOM_ENABLED)
        {
            return;
        }
        // If the "mushroomstew" fluid is not registered, the stack keeps a null fluid and is never
        // rebuilt, so makeFromWheat returns early on every tick.
        if (soupStack == null)
        {
            soupStack = new FluidStack(FluidRegistry.getFluid("mushroomstew"), 1);
        }
        AbilityHelper.makeFromWheat(player, world, backpack, soupStack, ConfigHandler.MOOSHROOM_EAT_INTERVAL_TICKS, ConfigHandler.MOOSHROOM_WHEAT_PER_BATCH, ConfigHandler.MOOSHROOM_STEW_PER_BATCH);
    }
}
