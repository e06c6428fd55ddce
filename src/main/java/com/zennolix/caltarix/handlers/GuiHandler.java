/*
 * Builds the server container or the client window for a window id on both sides of FML's window
 * opening. Held and worn item ids are checked first, against what the player holds or wears. Block
 * ids are checked against the tile entity found at the given coordinates. Held and worn gear, and
 * gear placed as a block, share two switch helpers, so one code path builds copter, jetpack, scuba
 * and flamethrower windows whether or not a tile is involved. getServerGuiElement and
 * getClientGuiElement test the same ids in the same order, so both sides agree on what an id
 * opens.
 */
package com.zennolix.caltarix.handlers;

import caltarix.api.IInventoryTanks;

import com.zennolix.caltarix.block.TileAirCompressor;
import com.zennolix.caltarix.block.TileCaltaRix;
import com.zennolix.caltarix.block.TileDistillery;
import com.zennolix.caltarix.block.TileGear;
import com.zennolix.caltarix.block.TileStation;
import com.zennolix.caltarix.client.gui.GuiAirCompressor;
import com.zennolix.caltarix.client.gui.GuiCopterPack;
import com.zennolix.caltarix.client.gui.GuiDistillery;
import com.zennolix.caltarix.client.gui.GuiFlamethrowerPack;
import com.zennolix.caltarix.client.gui.GuiFuelStation;
import com.zennolix.caltarix.client.gui.GuiScubaGear;
import com.zennolix.caltarix.client.gui.GuiSteamJetpack;
import com.zennolix.caltarix.compat.mousetweaks.MouseTweaksCompat;
import com.zennolix.caltarix.inventory.ContainerAirCompressor;
import com.zennolix.caltarix.inventory.ContainerBackpack;
import com.zennolix.caltarix.inventory.ContainerCopter;
import com.zennolix.caltarix.inventory.ContainerDistillery;
import com.zennolix.caltarix.inventory.ContainerFlamethrowerPack;
import com.zennolix.caltarix.inventory.ContainerFuelStation;
import com.zennolix.caltarix.inventory.ContainerJetpack;
import com.zennolix.caltarix.inventory.ContainerScubaGear;
import com.zennolix.caltarix.inventory.GearType;
import com.zennolix.caltarix.inventory.InventoryBackpack;
import com.zennolix.caltarix.inventory.InventoryCopterPack;
import com.zennolix.caltarix.inventory.InventoryFlamethrowerPack;
import com.zennolix.caltarix.inventory.InventoryScubaGear;
import com.zennolix.caltarix.inventory.InventorySteamJetpack;
import com.zennolix.caltarix.util.Wearing;

import cpw.mods.fml.common.network.IGuiHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/**
 * The windows by id, on both sides. Held items 1 to 5 and worn ones 6 to 10, in the order of the GUIPacket kinds:
 * backpack, copter pack, steam jetpack, scuba gear, flamethrower pack. Blocks: 11 the air compressor, 12 the fuel
 * station, 13 the distillery, 14 placed gear, 15 a placed backpack. An id whose item or block is not there opens
 * nothing.
 */
public class GuiHandler implements IGuiHandler {

    /**
     * Held ids run 1 to 5 and worn ids 6 to 10 in the same kind order, so a worn id is always its
     * held id plus five; the range checks and gear() depend on that spacing.
     */
    public static final int BACKPACK_HELD = 1;
    public static final int FLAMETHROWER_HELD = 5;
    public static final int BACKPACK_WORN = 6;
    public static final int FLAMETHROWER_WORN = 10;
    /**
     * Block ids start right after the worn range, so the range test `id <= FLAMETHROWER_WORN`
     * never catches them.
     */
    public static final int AIR_COMPRESSOR = 11;
    public static final int FUEL_STATION = 12;
    public static final int DISTILLERY = 13;
    public static final int PLACED_GEAR = 14;
    public static final int PLACED_BACKPACK = 15;

    /** The gear of each held id; the backpack (1) is not gear. */
    private static final GearType[] GEAR = {null, null, GearType.COPTER, GearType.JETPACK, GearType.SCUBA, GearType.FLAMETHROWER};
    /** From a held id to the worn one. */
    private static final int WORN = BACKPACK_WORN - BACKPACK_HELD;

    /**
     * Returns null whenever the item or tile the id asks for is not there, which tells FML to open
     * nothing.
     */
    @Override
    public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        // The backpack has its own container and source flag, so it is handled before the gear
        // range; getBackpackInv gives null when no backpack is held or worn there, and then
        // nothing opens.
        if (id == BACKPACK_HELD || id == BACKPACK_WORN) {
            InventoryBackpack inventory = Wearing.getBackpackInv(player, id == BACKPACK_WORN);
            return inventory == null ? null : new ContainerBackpack(player, inventory,
                    id == BACKPACK_WORN ? ContainerBackpack.SOURCE_WEARING : ContainerBackpack.SOURCE_HOLDING);
        }
        // Id 6 was already taken above, so this branch sees ids 2 to 5 and 7 to 10; for example,
        // id 8 is worn (8 >= 6) and stands for held id 3, the steam jetpack.
        if (id > BACKPACK_HELD && id <= FLAMETHROWER_WORN) {
            ItemStack gear = gear(id, player);
            if (gear == null) {
                return null;
            }
            GearType type = GearType.of(gear);
            // A new inventory is built from the stack on each open, and no tile is passed, so the
            // container is tied to the player's stack with the worn flag set for ids 6 to 10.
            return gearContainer(player, type, type.newInventory(gear), null, id >= BACKPACK_WORN);
        }
        // Only block ids get this far. Each one opens only when the tile at x, y, z is of the
        // matching class, so an id sent for a block that is gone or has been replaced yields null.
        TileEntity te = world.func_147438_o(x, y, z);
        if (id == AIR_COMPRESSOR && te instanceof TileAirCompressor) {
            return new ContainerAirCompressor(player.field_71071_by, (TileAirCompressor) te);
        }
        if (id == FUEL_STATION && te instanceof TileStation) {
            return new ContainerFuelStation(player, (TileStation) te);
        }
        if (id == DISTILLERY && te instanceof TileDistillery) {
            return new ContainerDistillery(player.field_71071_by, (TileDistillery) te);
        }
        // Placed gear opens only while its tile reports enabled. The tile supplies both the type
        // and the inventory, and worn is false because the tile takes the place of the player's
        // stack.
        if (id == PLACED_GEAR && te instanceof TileGear && ((TileGear) te).enabled()) {
            TileGear tile = (TileGear) te;
            return gearContainer(player, tile.type(), tile.inventory(), tile, false);
        }
        if (id == PLACED_BACKPACK && te instanceof TileCaltaRix) {
            return new ContainerBackpack(player, (TileCaltaRix) te, ContainerBackpack.SOURCE_TILE);
        }
        return null;
    }

    /**
     * Mirrors getServerGuiElement branch for branch; a change to one side must be made to the
     * other, or the server and client will open mismatched windows for the same id.
     */
    @Override
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        if (id == BACKPACK_HELD || id == BACKPACK_WORN) {
            InventoryBackpack inventory = Wearing.getBackpackInv(player, id == BACKPACK_WORN);
            // Backpack windows, held, worn or placed, are built through MouseTweaksCompat rather
            // than constructed directly.
            return inventory == null ? null : MouseTweaksCompat.backpackGui(player, inventory, id == BACKPACK_WORN);
        }
        if (id > BACKPACK_HELD && id <= FLAMETHROWER_WORN) {
            ItemStack gear = gear(id, player);
            if (gear == null) {
                return null;
            }
            GearType type = GearType.of(gear);
            return gearGui(player, type, type.newInventory(gear), null, id >= BACKPACK_WORN);
        }
        TileEntity te = world.func_147438_o(x, y, z);
        if (id == AIR_COMPRESSOR && te instanceof TileAirCompressor) {
            return new GuiAirCompressor(player.field_71071_by, (TileAirCompressor) te);
        }
        if (id == FUEL_STATION && te instanceof TileStation) {
            return new GuiFuelStation(player, (TileStation) te);
        }
        if (id == DISTILLERY && te instanceof TileDistillery) {
            return new GuiDistillery(player.field_71071_by, (TileDistillery) te);
        }
        if (id == PLACED_GEAR && te instanceof TileGear && ((TileGear) te).enabled()) {
            TileGear tile = (TileGear) te;
            return gearGui(player, tile.type(), tile.inventory(), tile, false);
        }
        if (id == PLACED_BACKPACK && te instanceof TileCaltaRix) {
            return MouseTweaksCompat.backpackGui(player, (TileCaltaRix) te);
        }
        return null;
    }

    /** The held or worn gear stack the id asks for, or null when the player has none of that kind there. */
    private static ItemStack gear(int id, EntityPlayer player) {
        // Worn gear comes from Wearing and held gear from the player's current item.
        boolean worn = id >= BACKPACK_WORN;
        ItemStack stack = worn ? Wearing.getWearingWearable(player) : player.func_71045_bC();
        // The index is id for held gear and id - 5 for worn gear, which keeps it within 2 to 5.
        // For example, id 9 gives GEAR[4], SCUBA, and the stack is returned only when its GearType
        // is also SCUBA, so a worn copter under id 9 gives null.
        return GearType.of(stack) == GEAR[worn ? id - WORN : id] ? stack : null;
    }

    /** The container of placed gear (a tile), or of held or worn gear (no tile). */
    private static Object gearContainer(EntityPlayer player, GearType type, IInventoryTanks inventory, TileGear tile, boolean worn) {
        // Each case casts the inventory to the class that belongs to its type. With a tile, the
        // container is bound to the placed gear; without one, it gets the worn flag instead.
        // FLAMETHROWER shares the default branch, so any type not listed also gets a flamethrower
        // container.
        switch (type) {
            case COPTER:
                InventoryCopterPack copter = (InventoryCopterPack) inventory;
                return tile != null ? new ContainerCopter(player, copter, tile) : new ContainerCopter(player, copter, worn);
            case JETPACK:
                InventorySteamJetpack jetpack = (InventorySteamJetpack) inventory;
                return tile != null ? new ContainerJetpack(player, jetpack, tile) : new ContainerJetpack(player, jetpack, worn);
            case SCUBA:
                InventoryScubaGear scuba = (InventoryScubaGear) inventory;
                return tile != null ? new ContainerScubaGear(player, scuba, tile) : new ContainerScubaGear(player, scuba, worn);
            case FLAMETHROWER:
            default:
                InventoryFlamethrowerPack pack = (InventoryFlamethrowerPack) inventory;
                return tile != null ? new ContainerFlamethrowerPack(player, pack, tile) : new ContainerFlamethrowerPack(player, pack, worn);
        }
    }

    /** The client window matching gearContainer. */
    private static Object gearGui(EntityPlayer player, GearType type, IInventoryTanks inventory, TileGear tile, boolean worn) {
        // Uses the same dispatch and casts as gearContainer; the two switches must stay in step so
        // that each type gets a matching container and window.
        switch (type) {
            case COPTER:
                InventoryCopterPack copter = (InventoryCopterPack) inventory;
                return tile != null ? new GuiCopterPack(player, copter, tile) : new GuiCopterPack(player, copter, worn);
            case JETPACK:
                InventorySteamJetpack jetpack = (InventorySteamJetpack) inventory;
                return tile != null ? new GuiSteamJetpack(player, jetpack, tile) : new GuiSteamJetpack(player, jetpack, worn);
            case SCUBA:
                InventoryScubaGear scuba = (InventoryScubaGear) inventory;
                return tile != null ? new GuiScubaGear(player, scuba, tile) : new GuiScubaGear(player, scuba, worn);
            case FLAMETHROWER:
            default:
                InventoryFlamethrowerPack pack = (InventoryFlamethrowerPack) inventory;
                return tile != null ? new GuiFlamethrowerPack(player, pack, tile) : new GuiFlamethrowerPack(player, pack, worn);
        }
    }
}
