/*
 * Keeps tagged fire resistance on the wearer for BLAZE_FIRE_RESISTANCE_TICKS, but only when both
 * the blaze flag and its fire-immunity flag are set. Removal strips only resistance carrying the
 * -5 tag, whatever the flags are.
 */
package com.zennolix.caltarix.common.ability;

import caltarix.api.IBackpackAbility;

import com.zennolix.caltarix.config.ConfigHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/** Refreshed fire resistance while worn. */
public class BlazeAbility implements IBackpackAbility
{
    @Override
    public void onWornTick(EntityPlayer player, World world, ItemStack backpack)
    {
        if (ConfigHandler.BLAZE_ENABLED && ConfigHandler.BLAZE_FIRE_IMMUNITY)
        {
            AbilityHelper.giveFireResistance(player, ConfigHandler.BLAZE_FIRE_RESISTANCE_TICKS);
        }
    }

    @Override
    public void onRemoval(EntityPlayer player, World world, ItemStack backpack)
    {
        AbilityHelper.removeMarkedFireResistance(player);
    }
}
