/*
 * While BAT_ENABLED is set, keeps the tagged night vision on the wearer through AbilityHelper.
 * Removal always runs and strips only night vision carrying the -4 tag, whatever the config says.
 */
package com.zennolix.caltarix.common.ability;

import caltarix.api.IBackpackAbility;

import com.zennolix.caltarix.config.ConfigHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/** Refreshed night vision while worn. */
public class BatAbility implements IBackpackAbility
{
    @Override
    public void onWornTick(EntityPlayer player, World world, ItemStack backpack)
    {
        if (ConfigHandler.BAT_ENABLED)
        {
            AbilityHelper.giveNightVision(player);
        }
    }

    @Override
    public void onRemoval(EntityPlayer player, World world, ItemStack backpack)
    {
        AbilityHelper.removeNightVision(player);
    }
}
