/*
 * Links a fuel station tile to a player's screen, with the player's slots first and the station's
 * slots after them. Each server sync reads the station's fluid id and tank amount and, only when
 * either has changed, sends all three properties to every listener. The client stores each
 * property and passes the rebuilt amount to the station. Shift-clicks send station stacks to the
 * player, and send player items into the pack slot (one at a time) or the input slot.
 */
package com.zennolix.caltarix.inventory;

import com.zennolix.caltarix.block.TileStation;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ICrafting;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * Container for the Fuel Station: the player hotbar and inventory come first
 * (0-35), followed by the station's three slots (36-38).
 */
public class ContainerFuelStation extends Container
{
    /** Number of player slots; the station's slots follow at this index. */
    private static final int PLAYER_SLOTS = 36;

    /**
     * The amount is split into a 15-bit low part and a high part.
     */
    private static final int PROP_FLUID = 0, PROP_AMOUNT_LOW = 1, PROP_AMOUNT_HIGH = 2;

    private final TileStation station;
    private int lastFluid = -1, lastAmount = -1;
    private int clientFluid, clientAmountLow, clientAmountHigh;

    public ContainerFuelStation(EntityPlayer player, TileStation station)
    {
        this.station = station;
        // Player slots must be added first so that station slots start at PLAYER_SLOTS (36).
        bindPlayerInventory(player.field_71071_by);

        func_75146_a(new StationSlot(station, TileStation.SLOT_IN, 44, 23, 64));
        func_75146_a(new StationSlot(station, TileStation.SLOT_OUT, 44, 53, 64));
        // The pack slot holds one item, while the other two slots hold up to 64.
        func_75146_a(new StationSlot(station, TileStation.SLOT_PACK, 152, 53, 1));
    }

    public TileStation getStation()
    {
        return station;
    }

    private void bindPlayerInventory(InventoryPlayer inv)
    {
        for (int col = 0; col < 9; col++)
        {
            // Hotbar indices 0-8 become container slots 0-8; the main rows 9-35 follow.
            func_75146_a(new Slot(inv, col, 8 + col * 18, 142));
        }
        for (int row = 0; row < 3; row++)
        {
            for (int col = 0; col < 9; col++)
            {
                func_75146_a(new Slot(inv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
    }

    public boolean func_75145_c(EntityPlayer player)
    {
        return station.func_70300_a(player);
    }

    @Override
    public void func_75142_b()
    {
        super.func_75142_b();

        int fluid = station.syncedFluidId();
        // A fluid id of 0 is treated as an empty tank and sends an amount of 0.
        int amount = fluid == 0 ? 0 : station.getTank().getFluidAmount();
        if (fluid == lastFluid && amount == lastAmount)
        {
            return;
        }
        for (Object o : field_75149_d)
        {
            ICrafting crafter = (ICrafting) o;
            crafter.func_71112_a(this, PROP_FLUID, fluid);
            crafter.func_71112_a(this, PROP_AMOUNT_LOW, amount & 0x7FFF);
            // For example, 70000 sends a low part of 4464 and a high part of 70000 >>> 15 = 2.
            crafter.func_71112_a(this, PROP_AMOUNT_HIGH, amount >>> 15);
        }
        lastFluid = fluid;
        lastAmount = amount;
    }

    @Override
    public void func_75132_a(ICrafting crafter)
    {
        super.func_75132_a(crafter);
        // Setting the stored id to -1 makes the next sync see a change and resend to every
        // listener (unless the live id is itself -1).
        lastFluid = -1;
    }

    @SideOnly(Side.CLIENT)
    public void func_75137_b(int id, int value)
    {
        if (id == PROP_FLUID)
        {
            clientFluid = value;
        }
        else if (id == PROP_AMOUNT_LOW)
        {
            // The low part is masked to 15 bits, so it can be OR-ed with the shifted high part.
            clientAmountLow = value & 0x7FFF;
        }
        else if (id == PROP_AMOUNT_HIGH)
        {
            clientAmountHigh = value;
        }
        else
        {
            return;
        }
        // In the 70000 example, (2 << 15) | 4464 = 65536 + 4464 = 70000.
        station.setClientTank(clientFluid, (clientAmountHigh << 15) | clientAmountLow);
    }

    public ItemStack func_82846_b(EntityPlayer player, int slotIndex)
    {
        Slot slot = slotIndex >= 0 && slotIndex < field_75151_b.size() ? (Slot) field_75151_b.get(slotIndex) : null;
        if (slot == null || !slot.func_75216_d())
        {
            return null;
        }

        ItemStack stack = slot.func_75211_c();
        ItemStack result = stack.func_77946_l();

        if (slotIndex >= PLAYER_SLOTS)
        {
            // Station -> player.
            if (!func_75135_a(stack, 0, PLAYER_SLOTS, true))
            {
                // Station stacks merge into player slots 0-35, filled from the end, so the main
                // rows are tried before the hotbar.
                return null;
            }
        }
        else if (station.func_94041_b(TileStation.SLOT_PACK, stack))
        {
            // Items valid for the station's last slot go there first.
            Slot target = func_75139_a(PLAYER_SLOTS + TileStation.SLOT_PACK);
            // An occupied pack slot blocks the move.
            if (target.func_75216_d())
            {
                return null;
            }
            // Only one item is split off, which fits the slot's limit of 1.
            target.func_75215_d(stack.func_77979_a(1));
        }
        else if (station.func_94041_b(TileStation.SLOT_IN, stack))
        {
            // Only container slot 36, the first station slot added (built for SLOT_IN), is tried.
            if (!func_75135_a(stack, PLAYER_SLOTS, PLAYER_SLOTS + 1, false))
            {
                return null;
            }
        }
        else
        {
            // Items accepted by neither slot stay where they are.
            return null;
        }

        if (stack.field_77994_a == 0)
        {
            slot.func_75215_d(null);
        }
        else
        {
            slot.func_75218_e();
        }

        if (stack.field_77994_a == result.field_77994_a)
        {
            // Returning null when the count did not change ends the shift-click.
            return null;
        }
        slot.func_82870_a(player, stack);
        return result;
    }

    /** Slots defer insert checks to the tile and carry their own stack limit. */
    private static class StationSlot extends Slot
    {
        /**
         * The per-slot stack cap that func_75219_a returns, regardless of the item.
         */
        private final int limit;

        StationSlot(TileStation station, int index, int x, int y, int limit)
        {
            super(station, index, x, y);
            this.limit = limit;
        }

        @Override
        public boolean func_75214_a(ItemStack stack)
        {
            return field_75224_c.func_94041_b(getSlotIndex(), stack);
        }

        @Override
        public int func_75219_a()
        {
            return limit;
        }
    }
}
