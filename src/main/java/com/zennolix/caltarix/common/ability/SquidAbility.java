/*
 * While worn and enabled, asks AbilityHelper for water breathing on every tick, on both sides.
 * onRemoval calls removeSquidEffects without checking SQUID_ENABLED, so removal still runs after
 * the ability is turned off.
 */
package com.zennolix.caltarix.common.ability;

import caltarix.api.IBackpackAbility;

import com.zennolix.caltarix.config.ConfigHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * SQUID: water breathing.
 */
public class SquidAbility implements IBackpackAbility {

    @Override
    public void onWornTick(EntityPlayer player, World world, ItemStack backpack) {
        if (!ConfigHandler.SQUID_ENABLED) {
            return;
        }

        AbilityHelper.giveWaterBreathing(player, world);
    }

    @Override
    public void onRemoval(EntityPlayer player, World world, ItemStack backpack) {
        AbilityHelper.removeSquidEffects(player);
    }
}
