/*
 * Creates the mod's blocks and registers each with GameRegistry under a fixed name. Every block
 * that has a tile entity is followed by its tile class, registered under a caltarix: id. The
 * static fields stay null until init runs, so init must run before anything reads them.
 */
package com.zennolix.caltarix.init;

import com.zennolix.caltarix.block.BlockAirCompressor;
import com.zennolix.caltarix.block.BlockCaltaRix;
import com.zennolix.caltarix.block.BlockCampFire;
import com.zennolix.caltarix.block.BlockDistillery;
import com.zennolix.caltarix.block.BlockFuelStation;
import com.zennolix.caltarix.block.BlockGear;
import com.zennolix.caltarix.block.BlockRope;
import com.zennolix.caltarix.block.BlockSleepingBag;
import com.zennolix.caltarix.block.ItemBlockStation;
import com.zennolix.caltarix.block.TileAirCompressor;
import com.zennolix.caltarix.block.TileCaltaRix;
import com.zennolix.caltarix.block.TileCampfire;
import com.zennolix.caltarix.block.TileDistillery;
import com.zennolix.caltarix.block.TileFuelStation;
import com.zennolix.caltarix.block.TileGear;
import com.zennolix.caltarix.item.ItemSleepingBag;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;

/** The mod's blocks and their tile entities. */
public class ModBlocks {

    public static Block blockDistillery;
    public static Block blockCampFire;
    public static Block blockAirCompressor;
    public static Block blockFuelStation;
    /**
     * These fields use the narrower block class so callers reach its members without a cast;
     * registerBlock returns a plain Block, hence the casts in init.
     */
    public static BlockGear blockGear;
    public static BlockRope blockRope;
    public static Block blockBackpack;
    public static BlockSleepingBag blockSleepingBag;

    public static void init() {
        blockDistillery = GameRegistry.registerBlock(new BlockDistillery(), "blockDistillery");
        // Tile entity ids are written into saved tile data, so renaming one stops previously
        // placed tiles from loading as this class.
        GameRegistry.registerTileEntity(TileDistillery.class, "caltarix:distillery");
        blockCampFire = GameRegistry.registerBlock(new BlockCampFire(), "blockCampFire");
        GameRegistry.registerTileEntity(TileCampfire.class, "caltarix:campfire");
        blockAirCompressor = GameRegistry.registerBlock(new BlockAirCompressor(), "blockAirCompressor");
        GameRegistry.registerTileEntity(TileAirCompressor.class, "caltarix:airCompressor");
        // The fuel station is registered with ItemBlockStation as its item class instead of the
        // default item block.
        blockFuelStation = GameRegistry.registerBlock(new BlockFuelStation(), ItemBlockStation.class, "blockFuelStation");
        GameRegistry.registerTileEntity(TileFuelStation.class, "caltarix:fuelStation");
        blockGear = (BlockGear) GameRegistry.registerBlock(new BlockGear(), "blockGear");
        GameRegistry.registerTileEntity(TileGear.class, "caltarix:gear");
        // The registry name blockBackpack goes with the BlockCaltaRix class, and its tile is
        // TileCaltaRix under caltarix:backpack.
        blockBackpack = GameRegistry.registerBlock(new BlockCaltaRix(), "blockBackpack");
        GameRegistry.registerTileEntity(TileCaltaRix.class, "caltarix:backpack");
        // Rope and the sleeping bag register no tile entity here. The sleeping bag uses
        // ItemSleepingBag as its item and takes its name from BlockSleepingBag.NAME.
        blockRope = (BlockRope) GameRegistry.registerBlock(new BlockRope(), "blockRope");
        blockSleepingBag = (BlockSleepingBag) GameRegistry.registerBlock(new BlockSleepingBag(), ItemSleepingBag.class, BlockSleepingBag.NAME);
    }
}
