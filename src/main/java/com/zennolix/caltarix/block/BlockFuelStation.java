/*
 * Handles use of a fuel station block. The client only confirms the click, and the server then
 * picks one of three outcomes. A player riding a motorized inflatable boat has the boat's fuel
 * tank filled from the station tank. A sneaking player who holds or wears a fuel pack has that
 * pack filled, and anyone else gets the station GUI. Both fill paths snapshot the station fluid
 * before the transfer and pass it, with the moved amount, to report, which picks the chat message.
 * When the config switch is off, every outcome is replaced by a disabled message.
 */
package com.zennolix.caltarix.block;

import caltarix.api.IFuelPack;

import com.zennolix.caltarix.CaltaRix;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.entity.EntityInflatableBoat;
import com.zennolix.caltarix.handlers.GuiHandler;
import com.zennolix.caltarix.reference.GeneralReference;
import com.zennolix.caltarix.util.Wearing;

import cpw.mods.fml.common.network.internal.FMLNetworkHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.world.World;
import net.minecraftforge.fluids.FluidStack;

public class BlockFuelStation extends BlockStation
{
    public BlockFuelStation()
    {
        super("blockFuelStation", "fuelStation");
    }

    /**
     * Each placed block gets its own TileFuelStation, and every branch below reads and fills that
     * tile's tank.
     */
    @Override
    public TileEntity func_149915_a(World world, int meta)
    {
        return new TileFuelStation();
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
    {
        TileEntity te = world.func_147438_o(x, y, z);
        if (!(te instanceof TileFuelStation))
        {
            return false;
        }
        // The client stops here with true once the tile is confirmed, so the click counts as
        // handled while all transfers and messages happen on the server.
        if (world.field_72995_K)
        {
            return true;
        }

        TileFuelStation station = (TileFuelStation) te;
        if (!ConfigHandler.FUELSTATION_ENABLED)
        {
            player.func_146105_b(new ChatComponentTranslation("caltarix:messages.fuelstation.disabled"));
            return true;
        }
        // A player riding a motorized boat refills the boat's fuel tank.
        if (player.field_70154_o instanceof EntityInflatableBoat && ((EntityInflatableBoat) player.field_70154_o).isMotorized())
        {
            FluidStack fuel = station.getTank().getFluid();
            // The copy matters because filling can drain the station tank. For example, 1000 mB
            // before and nothing left after must still be reported as a fill, so report needs the
            // fluid as it was before.
            FluidStack before = fuel == null ? null : fuel.copy();
            int moved = station.fillTank(((EntityInflatableBoat) player.field_70154_o).getFuelTank(),
                    GeneralReference.isValidFuel(before));
            report(player, before, moved);
            return true;
        }
        // Sneaking with a fuel pack held or worn fills it directly instead of opening the GUI.
        if (player.func_70093_af())
        {
            ItemStack pack = fuelPack(player.func_70694_bm());
            if (pack == null)
            {
                // A held pack wins over a worn one; with neither, control falls through to opening
                // the GUI even while sneaking.
                pack = fuelPack(Wearing.getWearingWearable(player));
            }
            if (pack != null)
            {
                FluidStack fuel = station.getTank().getFluid();
                FluidStack before = fuel == null ? null : fuel.copy();
                report(player, before, station.fillPackStack(pack));
                return true;
            }
        }
        FMLNetworkHandler.openGui(player, CaltaRix.instance, GuiHandler.FUEL_STATION, world, x, y, z);
        return true;
    }

    private static ItemStack fuelPack(ItemStack stack)
    {
        return stack != null && stack.func_77973_b() instanceof IFuelPack ? stack : null;
    }

    private static void report(EntityPlayer player, FluidStack fuel, int moved)
    {
        // No fluid before the transfer gives the empty message. Fluid present with a positive
        // amount moved gives the filled message with that amount, and fluid present with nothing
        // moved gives the wrong-fuel message whatever the cause.
        if (fuel == null || fuel.amount <= 0 || fuel.getFluid() == null)
        {
            player.func_146105_b(new ChatComponentTranslation("caltarix:messages.fuelstation.empty"));
        }
        else if (moved > 0)
        {
            player.func_146105_b(new ChatComponentTranslation("caltarix:messages.fuelstation.filled",
                    moved, new ChatComponentTranslation(fuel.getUnlocalizedName())));
        }
        else
        {
            player.func_146105_b(new ChatComponentTranslation("caltarix:messages.fuelstation.wrongfuel"));
        }
    }
}
