/*
 * Lays out the compressor screen and keeps the client's copy of the tile's state current. The 36
 * player slots are added first, then fuel, input, output and gear, so shift-click reaches a tile
 * slot at 36 plus its slot constant. On the server, each check reads the tank, burn and fuel once
 * and sends every listener only the values that changed. On the client, each bar update is put
 * back together and all four values go to the tile.
 */
package com.zennolix.caltarix.inventory;

import com.zennolix.caltarix.block.TileAirCompressor;
import com.zennolix.caltarix.item.ItemScubaGear;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ICrafting;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntityFurnace;
import net.minecraftforge.fluids.FluidStack;

/**
 * Air compressor container: a furnace fuel slot, two air-container slots
 * on the left, and a scuba gear slot on the right, above the player's
 * inventory.
 */
public class ContainerAirCompressor extends Container {

    /**
     * The hotbar takes indices 0–8 and the main grid 9–35, so this is also the container index
     * where the tile's slots begin.
     */
    private static final int PLAYER_SLOTS = 36;

    // progress bar ids; air is split into two 15-bit halves
    private static final int BAR_AIR_LOW = 0;
    private static final int BAR_AIR_HIGH = 1;
    private static final int BAR_FLUID = 2;
    private static final int BAR_BURN = 3;
    private static final int BAR_FUEL = 4;

    private final TileAirCompressor tile;
    private int sentAir = -1; // send only on change; read getter per tick
    /**
     * Starts at -2 rather than -1 because -1 is the id sent for an empty tank, so an empty tank is
     * still sent on the first check.
     */
    private int sentFluid = -2;
    private int sentBurn = -1;
    private int sentFuel = -1;
    private int clientAir;
    private int clientFluid = -1;
    private int clientBurn;
    private int clientFuel;

    public ContainerAirCompressor(InventoryPlayer invPlayer, final TileAirCompressor tile) {
        this.tile = tile;
        for (int x = 0; x < 9; x++) func_75146_a(new Slot(invPlayer, x, 8 + 18 * x, 142));
        for (int y = 0; y < 3; y++)
            for (int x = 0; x < 9; x++)
                func_75146_a(new Slot(invPlayer, x + y * 9 + 9, 8 + 18 * x, 84 + y * 18));

        func_75146_a(new Slot(tile, TileAirCompressor.SLOT_FUEL, 77, 64) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return TileEntityFurnace.func_145954_b(stack);
            }
        });
        func_75146_a(new SlotAirContainer(tile, TileAirCompressor.SLOT_IN, 30, 22, true));
        func_75146_a(new SlotAirContainer(tile, TileAirCompressor.SLOT_OUT, 30, 52, false));

        // Gear goes in one piece at a time.
        func_75146_a(new Slot(tile, TileAirCompressor.SLOT_GEAR, 126, 34) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return stack != null && stack.func_77973_b() instanceof ItemScubaGear;
            }

            @Override
            public int func_75219_a() {
                return 1;
            }
        });
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return tile.func_70300_a(player);
    }

    @Override
    public void func_75142_b() {
        super.func_75142_b();
        FluidStack fluid = tile.getTank().getFluid();
        int air = fluid == null ? 0 : fluid.amount;
        int fluidId = fluid == null ? -1 : fluid.getFluidID();
        int burn = tile.getBurnTicks();
        int fuel = tile.getFuelTicks();
        for (Object crafter : field_75149_d) {
            ICrafting c = (ICrafting) crafter;
            if (air != sentAir) {
                // Each bar value is kept to 15 bits so it stays a non-negative short; for 40000 mB
                // this sends 7232 and 1, which the client joins back as 1 << 15 | 7232.
                c.func_71112_a(this, BAR_AIR_LOW, air & 0x7FFF);
                c.func_71112_a(this, BAR_AIR_HIGH, air >> 15);
            }
            if (fluidId != sentFluid) c.func_71112_a(this, BAR_FLUID, fluidId);
            // Burn and fuel ticks above 32767 are sent as 32767, so the client never sees more
            // than that.
            if (burn != sentBurn) c.func_71112_a(this, BAR_BURN, Math.min(burn, 0x7FFF));
            if (fuel != sentFuel) c.func_71112_a(this, BAR_FUEL, Math.min(fuel, 0x7FFF));
        }
        // Recorded only after the loop, so every listener receives the same change in the same
        // tick.
        sentAir = air;
        sentFluid = fluidId;
        sentBurn = burn;
        sentFuel = fuel;
    }

    @Override
    public void func_75132_a(ICrafting crafter) {
        super.func_75132_a(crafter);
        // The next check then resends the bars to all listeners, including the new one.
        sentAir = -1;
        sentFluid = -2;
        sentBurn = -1;
        sentFuel = -1;
    }

    @SideOnly(Side.CLIENT)
    public void func_75137_b(int id, int value) {
        switch (id) {
            case BAR_AIR_LOW:
                // Each half replaces only its own bits, so the two air updates may arrive in
                // either order.
                clientAir = (clientAir & ~0x7FFF) | (value & 0x7FFF);
                break;
            case BAR_AIR_HIGH:
                clientAir = (clientAir & 0x7FFF) | (value << 15);
                break;
            case BAR_FLUID:
                clientFluid = value;
                break;
            case BAR_BURN:
                clientBurn = value;
                break;
            case BAR_FUEL:
                clientFuel = value;
                break;
            default: return;
        }
        // All four values go to the tile after every update, including any not yet received.
        tile.setClientState(clientAir, clientFluid, clientBurn, clientFuel);
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        Slot slot = func_75139_a(index);
        if (slot == null || !slot.func_75216_d()) return null;
        ItemStack stack = slot.func_75211_c();
        ItemStack result = stack.func_77946_l();
        int first = PLAYER_SLOTS;
        if (index >= PLAYER_SLOTS) {
            // Tile slots empty into the player's 36 slots; mergeItemStack shrinks the stack in
            // place by the amount it placed.
            if (!func_75135_a(stack, 0, PLAYER_SLOTS, false)) return null;
        } else if (stack.func_77973_b() instanceof ItemScubaGear) {
            // Only one piece of gear moves into the gear slot.
            Slot gear = func_75139_a(first + TileAirCompressor.SLOT_GEAR);
            if (gear.func_75216_d()) return null;
            // splitStack takes the one piece out of this stack itself, which the emptiness check
            // below then sees.
            gear.func_75215_d(stack.func_77979_a(1)); // the remainder stays with the player
        } else if (AirContainers.isAirContainer(stack)) {
            // Tried after the gear check and before fuel, so an item that is both an air container
            // and a fuel goes only to the input slot.
            if (!func_75135_a(stack, first + TileAirCompressor.SLOT_IN,
                    first + TileAirCompressor.SLOT_IN + 1, false)) return null;
        } else if (TileEntityFurnace.func_145954_b(stack)) {
            if (!func_75135_a(stack, first + TileAirCompressor.SLOT_FUEL,
                    first + TileAirCompressor.SLOT_FUEL + 1, false)) return null;
        } else {
            return null;
        }
        if (stack.field_77994_a == 0) slot.func_75215_d(null);
        else slot.func_75218_e();
        // A null result tells the caller that nothing moved.
        if (stack.field_77994_a == result.field_77994_a) return null;
        slot.func_82870_a(player, stack);
        return result;
    }
}
