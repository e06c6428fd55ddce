/*
 * Links a distillery tile to a player's screen: the constructor lays out the thirteen tile slots
 * before the player's thirty-six, and on the server each sync compares the tile's water, output,
 * burn, fuel and progress with the last values sent, pushing only the changed ones as numbered
 * window properties. On the client, each received property updates one cached field and the whole
 * cached set is handed to the tile. Water and output amounts travel as a 15-bit low part and a
 * high part. Shift-clicks move stacks from the tile to the player, or from the player into the
 * first tile slot group that accepts the item.
 */
package com.zennolix.caltarix.inventory;

import com.zennolix.caltarix.block.TileDistillery;
import com.zennolix.caltarix.compat.invtweaks.DistillerySections;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import invtweaks.api.container.ChestContainer;
import invtweaks.api.container.ContainerSectionCallback;

import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ICrafting;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

/**
 * Container for the Distillery: nine input slots (0-8), four further machine
 * slots (9-12), then the player inventory (13-39) and hotbar (40-48).
 */
@ChestContainer(showButtons = false, rowSize = 3)
public class ContainerDistillery extends Container
{
    /** Number of tile slots. */
    public static final int MACHINE_SLOTS = 13;
    /** First player-inventory slot index (tile slots 0-12 come first). */
    public static final int PLAYER_START = 13;
    /** First hotbar slot index. */
    public static final int HOTBAR_START = 40;
    /** Total number of slots. */
    public static final int SLOT_COUNT = 49;

    /**
     * Window property ids; each amount uses two ids so that values above 32767 can be split and
     * rebuilt.
     */
    private static final int BAR_WATER_LOW = 0, BAR_WATER_HIGH = 1;
    private static final int BAR_OUT_FLUID = 2, BAR_OUT_LOW = 3, BAR_OUT_HIGH = 4;
    private static final int BAR_BURN = 5, BAR_FUEL = 6, BAR_PROGRESS = 7;

    private final TileDistillery tile;
    /**
     * Start values make the first sync send everything; the fluid id starts at -2 because -1
     * already means no output fluid.
     */
    private int sentWater = -1, sentFluid = -2, sentOut = -1;
    private int sentBurn = -1, sentFuel = -1, sentProgress = -1;
    /**
     * Client copies rebuilt from property updates; clientFluid starts at -1, the "no output" id.
     */
    private int clientWater, clientFluid = -1, clientOut, clientBurn, clientFuel, clientProgress;
    private Map<?, ?> invTweaksSections;

    public ContainerDistillery(InventoryPlayer playerInventory, TileDistillery tile)
    {
        this.tile = tile;

        for (int i = 0; i < 9; i++)
        {
            int row = i / 3, col = i % 3;
            // Fills the 3x3 input grid row by row; for example i=5 gives row 1, col 2, so the slot
            // is drawn at (90, 35).
            func_75146_a(new MachineSlot(tile, i, 54 + 18 * col, 17 + 18 * row));
        }
        func_75146_a(new MachineSlot(tile, TileDistillery.SLOT_CATALYST, 112, 17));
        func_75146_a(new MachineSlot(tile, TileDistillery.SLOT_FUEL, 112, 53));
        func_75146_a(new MachineSlot(tile, TileDistillery.SLOT_WATER_IN, 30, 22));
        func_75146_a(new MachineSlot(tile, TileDistillery.SLOT_WATER_OUT, 30, 52));

        for (int row = 0; row < 3; row++)
        {
            for (int col = 0; col < 9; col++)
            {
                // Player inventory indices 9-35 hold the main rows and become container slots
                // 13-39.
                func_75146_a(new Slot(playerInventory, col + row * 9 + 9, 8 + 18 * col, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++)
        {
            // Player indices 0-8 are the hotbar, added last as container slots 40-48.
            func_75146_a(new Slot(playerInventory, col, 8 + 18 * col, 142));
        }
    }

    public TileDistillery tile()
    {
        return tile;
    }

    @ContainerSectionCallback
    public Map<?, ?> invTweaksSections()
    {
        // Built once on first request and cached for later calls.
        if (invTweaksSections == null)
        {
            invTweaksSections = DistillerySections.of(this);
        }
        return invTweaksSections;
    }

    public boolean func_75145_c(EntityPlayer player)
    {
        return tile.func_70300_a(player);
    }

    @Override
    public void func_75142_b()
    {
        super.func_75142_b();

        int water = tile.getWater().getFluidAmount();
        FluidStack out = tile.getOutput().getFluid();
        int outAmount = out == null || out.getFluid() == null ? 0 : out.amount;
        // An empty tank or one holding a stack with no fluid sends -1, so the client can tell "no
        // fluid" apart from a real id.
        int fluidId = outAmount <= 0 ? -1 : out.getFluidID();
        // Clamped to Short.MAX_VALUE so that each single-id value fits in a positive short.
        int burn = Math.min(tile.getBurnTicks(), Short.MAX_VALUE);
        int fuel = Math.min(tile.getFuelTicks(), Short.MAX_VALUE);
        int progress = Math.min(tile.getProgress(), Short.MAX_VALUE);

        // Every listener gets the same changes, compared against one shared set of sent values, so
        // those values are only updated after the loop.
        for (Object crafter : field_75149_d)
        {
            ICrafting c = (ICrafting) crafter;
            if (water != sentWater)
            {
                c.func_71112_a(this, BAR_WATER_LOW, water & 0x7FFF);
                // For example, water 40000 sends a low part of 40000 & 0x7FFF = 7232 and a high
                // part of 40000 >> 15 = 1.
                c.func_71112_a(this, BAR_WATER_HIGH, water >> 15);
            }
            if (fluidId != sentFluid)
            {
                c.func_71112_a(this, BAR_OUT_FLUID, fluidId);
            }
            if (outAmount != sentOut)
            {
                c.func_71112_a(this, BAR_OUT_LOW, outAmount & 0x7FFF);
                c.func_71112_a(this, BAR_OUT_HIGH, outAmount >> 15);
            }
            if (burn != sentBurn)
            {
                c.func_71112_a(this, BAR_BURN, burn);
            }
            if (fuel != sentFuel)
            {
                c.func_71112_a(this, BAR_FUEL, fuel);
            }
            if (progress != sentProgress)
            {
                c.func_71112_a(this, BAR_PROGRESS, progress);
            }
        }

        sentWater = water;
        sentFluid = fluidId;
        sentOut = outAmount;
        sentBurn = burn;
        sentFuel = fuel;
        sentProgress = progress;
    }

    @Override
    public void func_75132_a(ICrafting crafter)
    {
        super.func_75132_a(crafter);
        // Force a full re-send so a freshly opened GUI shows the live tank immediately.
        sentWater = -1;
        // Must differ from -1, which is the id sent when there is no output fluid.
        sentFluid = -2;
        sentOut = -1;
        sentBurn = -1;
        sentFuel = -1;
        sentProgress = -1;
    }

    @SideOnly(Side.CLIENT)
    public void func_75137_b(int id, int value)
    {
        switch (id)
        {
            case BAR_WATER_LOW:
                // Keeps the high bits and replaces the low 15, so the two parts can arrive in
                // either order.
                clientWater = (clientWater & ~0x7FFF) | (value & 0x7FFF);
                break;
            case BAR_WATER_HIGH:
                // Rebuilds the amount; in the 40000 example, 7232 | (1 << 15) = 40000.
                clientWater = (clientWater & 0x7FFF) | (value << 15);
                break;
            case BAR_OUT_FLUID:
                clientFluid = value;
                break;
            case BAR_OUT_LOW:
                clientOut = (clientOut & ~0x7FFF) | (value & 0x7FFF);
                break;
            case BAR_OUT_HIGH:
                clientOut = (clientOut & 0x7FFF) | (value << 15);
                break;
            case BAR_BURN:
                clientBurn = value;
                break;
            case BAR_FUEL:
                clientFuel = value;
                break;
            case BAR_PROGRESS:
                clientProgress = value;
                break;
            default:
                // Unknown ids return without pushing state to the tile.
                return;
        }
        // The whole cached set is pushed after every single update, so the tile can briefly see a
        // new low part next to an old high part.
        tile.setClientState(clientWater, clientFluid, clientOut, clientBurn, clientFuel, clientProgress);
    }

    public ItemStack func_82846_b(EntityPlayer player, int slotIndex)
    {
        // Out-of-range indices are treated like an empty slot and move nothing.
        Slot slot = slotIndex >= 0 && slotIndex < field_75151_b.size() ? (Slot) field_75151_b.get(slotIndex) : null;
        if (slot == null || !slot.func_75216_d())
        {
            return null;
        }
        ItemStack stack = slot.func_75211_c();
        ItemStack result = stack.func_77946_l();

        if (slotIndex < PLAYER_START)
        {
            // Tile slots merge into slots 13-48, filled from the end, so the hotbar is tried
            // before the main rows.
            if (!func_75135_a(stack, PLAYER_START, SLOT_COUNT, true))
            {
                return null;
            }
        }
        else if (!toMachine(stack))
        {
            return null;
        }

        if (stack.field_77994_a == 0)
        {
            // A fully moved stack leaves the source slot empty; otherwise the slot is only marked
            // as changed.
            slot.func_75215_d(null);
        }
        else
        {
            slot.func_75218_e();
        }

        if (stack.field_77994_a == result.field_77994_a)
        {
            // Returning null when nothing moved ends the shift-click instead of repeating it.
            return null;
        }
        slot.func_82870_a(player, stack);
        return result;
    }

    /** Routes a shift-clicked item into the first machine slot group that accepts it. */
    private boolean toMachine(ItemStack stack)
    {
        // Groups are tried in a fixed order (catalyst, inputs, fuel, water in), and only the first
        // group that accepts the item is used; if that group is full, no later group is tried.
        if (tile.func_94041_b(TileDistillery.SLOT_CATALYST, stack))
        {
            return func_75135_a(stack, TileDistillery.SLOT_CATALYST, TileDistillery.SLOT_CATALYST + 1, false);
        }
        // The nine inputs are tested through slot 0 alone, so they are assumed to accept the same
        // items.
        if (tile.func_94041_b(0, stack))
        {
            return func_75135_a(stack, 0, 9, false);
        }
        if (tile.func_94041_b(TileDistillery.SLOT_FUEL, stack))
        {
            return func_75135_a(stack, TileDistillery.SLOT_FUEL, TileDistillery.SLOT_FUEL + 1, false);
        }
        if (tile.func_94041_b(TileDistillery.SLOT_WATER_IN, stack))
        {
            return func_75135_a(stack, TileDistillery.SLOT_WATER_IN, TileDistillery.SLOT_WATER_IN + 1, false);
        }
        return false;
    }

    /** Slots defer insert checks to the tile. */
    private static class MachineSlot extends Slot
    {
        MachineSlot(TileDistillery tile, int index, int x, int y)
        {
            super(tile, index, x, y);
        }

        @Override
        public boolean func_75214_a(ItemStack stack)
        {
            // Asks the tile whether this slot index accepts the stack.
            return field_75224_c.func_94041_b(getSlotIndex(), stack);
        }
    }
}
