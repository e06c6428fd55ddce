package com.zennolix.caltarix.init;

import com.zennolix.caltarix.block.BlockCampFire;
import com.zennolix.caltarix.block.BlockDistillery;
import com.zennolix.caltarix.block.BlockGear;
import com.zennolix.caltarix.block.BlockRope;
import com.zennolix.caltarix.block.TileCampfire;
import com.zennolix.caltarix.block.TileDistillery;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;

/** The mod's blocks and their tile entities. */
public class ModBlocks {

    public static Block blockDistillery;
    public static Block blockCampFire;
    public static Block blockAirCompressor;
    public static Block blockFuelStation;
    public static BlockGear blockGear;
    public static BlockRope blockRope;

    public static void init() {
        blockDistillery = GameRegistry.registerBlock(new BlockDistillery(), "blockDistillery");
        GameRegistry.registerTileEntity(TileDistillery.class, "caltarix:distillery");
        blockCampFire = GameRegistry.registerBlock(new BlockCampFire(), "blockCampFire");
        GameRegistry.registerTileEntity(TileCampfire.class, "caltarix:campfire");
    }
}
