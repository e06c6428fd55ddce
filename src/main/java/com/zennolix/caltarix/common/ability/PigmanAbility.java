/*
 * While worn and enabled, refreshes fire resistance for PIGMAN_FIRE_RESISTANCE_TICKS through
 * AbilityHelper on every tick, on both sides.
 */
package com.zennolix.caltarix.common.ability;

import caltarix.api.IBackpackAbility;

import com.zennolix.caltarix.config.ConfigHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * PIGMAN: fire resistance while worn.
 */
public class PigmanAbility implements IBackpackAbility {

    @Override
    public void onWornTick(EntityPlayer player, World world, ItemStack backpack) {
        if (!ConfigHandler.PIGMAN_ENABLED) {
            return;
        }
        AbilityHelper.giveFireResistance(player, ConfigHandler.PIGMAN_FIRE_RESISTANCE_TICKS);
    }

    @Override
    public void onRemoval(EntityPlayer player, World world, ItemStack backpack) {
        // Removal is not gated on PIGMAN_ENABLED, so the marked effect is still cleared after the
        // ability is switched off in the config.
        AbilityHelper.removeMarkedFireResistance(player);
    }
}
