/*
 * Feeds a milk fluid stack to AbilityHelper.makeFromWheat on each enabled worn tick, using the
 * cow's interval and batch settings from ConfigHandler.
 */
package com.zennolix.caltarix.common.ability;

import caltarix.api.IBackpackAbility;

import com.zennolix.caltarix.config.ConfigHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

/** Turns stored wheat into milk while worn. */
public class CowAbility implements IBackpackAbility
{
    /**
     * Amount 1 is only a template; makeFromWheat builds a new stack from it for each chunk it
     * adds.
     */
    private FluidStack milkStack;

    @Override
    public void onWornTick(EntityPlayer player, World world, ItemStack backpack)
    {
        if (!ConfigHandler.COW_ENABLED)
        {
            return;
        }
        // Built on the first enabled tick; if getFluid yields null, the stack stays non-null, so
        // the lookup is not repeated and makeFromWheat returns early on every later call.
        if (milkStack == null)
        {
            milkStack = new FluidStack(FluidRegistry.getFluid("milk"), 1);
        }
        AbilityHelper.makeFromWheat(player, world, backpack, milkStack, ConfigHandler.COW_EAT_INTERVAL_TICKS, ConfigHandler.COW_WHEAT_PER_BATCH, ConfigHandler.COW_MILK_PER_BATCH);
    }
}
