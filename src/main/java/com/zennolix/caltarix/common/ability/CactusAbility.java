package com.zennolix.caltarix.common.ability;

import caltarix.api.IBackpackAbility;

import com.zennolix.caltarix.block.TileCaltaRix;
import com.zennolix.caltarix.config.ConfigHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.fluids.FluidRegistry;

/** Fills its backpack with water while wet and from rain while placed. */
public class CactusAbility implements IBackpackAbility
{
    @Override
    public void onWornTick(EntityPlayer player, World world, ItemStack backpack)
    {
        if (ConfigHandler.CACTUS_ENABLED)
        {
            // The amounts are per interval; being in water and under rain together gives both.
            AbilityHelper.fillWhenWet(player, world, backpack, FluidRegistry.WATER, ConfigHandler.CACTUS_WORN_INTERVAL_TICKS, ConfigHandler.CACTUS_WATER_IN_WATER, ConfigHandler.CACTUS_WATER_IN_RAIN);
        }
    }

    @Override
    public void onPlacedTick(World world, TileEntity backpackTile)
    {
        if (ConfigHandler.CACTUS_ENABLED)
        {
            // The cast requires the placed tile to be a TileCaltaRix; any other tile
            // throws ClassCastException.
            AbilityHelper.fillWithRain(world, (TileCaltaRix) backpackTile, FluidRegistry.WATER, ConfigHandler.CACTUS_PLACED_RAIN_AMOUNT, ConfigHandler.CACTUS_PLACED_INTERVAL_TICKS);
        }
    }
}
