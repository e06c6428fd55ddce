package com.zennolix.caltarix.common.ability;

import caltarix.api.IBackpackAbility;

import com.zennolix.caltarix.block.TileCaltaRix;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.init.ModFluids;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/** Fills its backpack with melon juice while wet and from rain while placed. */
public class MelonAbility implements IBackpackAbility
{
    @Override
    public void onWornTick(EntityPlayer player, World world, ItemStack backpack)
    {
        if (ConfigHandler.MELON_ENABLED)
        {
            // The amounts are per interval; being in water and under rain together gives both.
            AbilityHelper.fillWhenWet(player, world, backpack, ModFluids.melonJuice, ConfigHandler.MELON_WORN_INTERVAL_TICKS, ConfigHandler.MELON_JUICE_IN_WATER, ConfigHandler.MELON_JUICE_IN_RAIN);
        }
    }

    @Override
    public void onPlacedTick(World world, TileEntity backpackTile)
    {
        if (ConfigHandler.MELON_ENABLED)
        {
            // The cast requires the placed tile to be a TileCaltaRix; any other tile
            // throws ClassCastException.
            AbilityHelper.fillWithRain(world, (TileCaltaRix) backpackTile, ModFluids.melonJuice, ConfigHandler.MELON_PLACED_RAIN_AMOUNT, ConfigHandler.MELON_PLACED_INTERVAL_TICKS);
        }
    }
}
