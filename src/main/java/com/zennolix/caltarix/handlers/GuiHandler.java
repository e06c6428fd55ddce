package com.zennolix.caltarix.handlers;

import com.zennolix.caltarix.block.TileDistillery;
import com.zennolix.caltarix.block.TileStation;
import com.zennolix.caltarix.inventory.ContainerDistillery;
import com.zennolix.caltarix.inventory.ContainerFuelStation;

import cpw.mods.fml.common.network.IGuiHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/**
 * The windows the blocks open by id: 12 the fuel station, 13 the distillery. The client screens
 * are not part of the build yet, so the client side opens none.
 */
public class GuiHandler implements IGuiHandler {

    public static final int FUEL_STATION = 12;
    public static final int DISTILLERY = 13;

    @Override
    public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        TileEntity te = world.func_147438_o(x, y, z);
        if (id == FUEL_STATION && te instanceof TileStation) {
            return new ContainerFuelStation(player, (TileStation) te);
        }
        if (id == DISTILLERY && te instanceof TileDistillery) {
            return new ContainerDistillery(player.field_71071_by, (TileDistillery) te);
        }
        return null;
    }

    @Override
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        return null;
    }
}
