package com.zennolix.caltarix.block;

import caltarix.api.IInventoryTanks;

import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.inventory.GearType;
import com.zennolix.caltarix.inventory.InventoryCopterPack;
import com.zennolix.caltarix.inventory.InventoryScubaGear;
import com.zennolix.caltarix.inventory.InventorySteamJetpack;
import com.zennolix.caltarix.reference.GeneralReference;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.Packet;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.fluids.IFluidHandler;

/**
 * The block entity for a placed gear — the piece that makes a worn pack behave
 * like a block.
 */
public class TileGear extends TileEntity implements IFluidHandler
{
    private static final String GEAR_KEY = "gear";

    private ItemStack gear;
    /**
     * Cache built from gear by inventory(); every path that replaces gear (setGear, takeGear,
     * func_145839_a) resets it to null so it is rebuilt around the new stack.
     */
    private IInventoryTanks inventory;
    // Pending coalesced sync (see PLACEDGEAR_SYNC_INTERVAL_TICKS): true when a
    // block update is scheduled for the next flush.
    private boolean syncPending;
    // Identity snapshot of the last-synced state: the data compound plus the
    // tag values it held at sync time, so in-place edits of those tags are
    // detected by reference checks (afterContainerTick).
    private Object syncedData, syncedTankA, syncedTankB, syncedSlots;

    /** The live gear item; null when empty. */
    public ItemStack getGear()
    {
        return gear;
    }

    /** The gear type of what's placed, or null when empty. */
    public GearType type()
    {
        return GearType.of(gear);
    }

    /** Places a gear. */
    public void setGear(ItemStack stack)
    {
        this.gear = stack;
        this.inventory = null;
        GearType type = GearType.of(stack);
        if (type != null)
            type.stopRunning(stack); // a freshly-placed gear starts switched off
        // The snapshot is taken after stopRunning, so the placement and that switch-off count as
        // synced and afterContainerTick reacts only to later edits.
        rememberSynced();
    }

    /** Removes the gear; null if there was none. */
    public ItemStack takeGear()
    {
        ItemStack taken = gear;
        gear = null;
        inventory = null;
        if (taken != null)
        {
            // Only a real removal calls func_70296_d; taking from an empty gear changes nothing
            // and returns null.
            func_70296_d();
        }
        return taken;
    }

    /** True when a placeable gear is set. */
    public boolean enabled()
    {
        GearType type = type();
        return type != null && type.placeable();
    }

    /**
     * The live inventory behind this gear, created lazily. Null when empty.
     */
    public IInventoryTanks inventory()
    {
        if (gear == null)
        {
            return null;
        }
        if (inventory == null)
        {
            // Built once and reused until the gear is replaced or read again, so all callers share
            // one inventory per placed stack.
            inventory = type().newInventory(gear);
        }
        return inventory;
    }

    /**
     * Requires a gear, this tile still being the one at its own position, and func_70092_e to the
     * block centre (+0.5 on each axis) of at most 64.0.
     */
    public boolean isUseableByPlayer(net.minecraft.entity.player.EntityPlayer player)
    {
        return gear != null
                && field_145850_b.func_147438_o(field_145851_c, field_145848_d, field_145849_e) == this
                && player.func_70092_e(field_145851_c + 0.5D, field_145848_d + 0.5D, field_145849_e + 0.5D) <= 64.0D;
    }

    // === Sync ===

    /**
     * Detects any gear-state change (via the identity snapshot) and syncs
     * immediately.
     */
    public void afterContainerTick()
    {
        // Unlike pipe changes this path is not coalesced: any detected change is pushed on the
        // same call.
        if (gear == null || field_145850_b == null || field_145850_b.field_72995_K || sameAsSynced())
        {
            return;
        }
        func_70296_d();
        field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
        // Re-snapshot after pushing so the same state is not sent again on the next call.
        rememberSynced();
    }

    /**
     * Marks a sync as pending for a pipe-driven fluid change, scheduling the
     * block update PLACEDGEAR_SYNC_INTERVAL_TICKS from the first change, so a
     * continuous pipe push syncs at that fixed rate.
     */
    private void changedByPipe()
    {
        // func_70296_d runs on every pipe change; only the block update is coalesced.
        func_70296_d();
        // Example: with an interval of 10 and a pipe filling every tick from tick 0, the first
        // fill schedules one update at tick 10, later fills return here until flushSync clears the
        // flag, and the next fill arms another. One update per interval, not one per fill.
        if (syncPending || field_145850_b == null || field_145850_b.field_72995_K)
        {
            return;
        }
        syncPending = true;
        field_145850_b.func_147464_a(field_145851_c, field_145848_d, field_145849_e, func_145838_q(),
                ConfigHandler.PLACEDGEAR_SYNC_INTERVAL_TICKS);
    }

    /** Pushes the pending snapshot to clients. */
    public void flushSync()
    {
        if (!syncPending)
        {
            return;
        }
        // Cleared before the update so a change arriving afterwards schedules a fresh one.
        syncPending = false;
        field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
        // Also keeps afterContainerTick from resending what this flush just sent.
        rememberSynced();
    }

    /** The live data compound: gear root, or its data sub-compound when set. */
    private NBTTagCompound dataTag()
    {
        // Null whenever there is nothing to compare: no stack, no tag, an unknown type, or a
        // dataKey entry that is not a compound.
        if (gear == null || gear.field_77990_d == null)
        {
            return null;
        }
        GearType type = type();
        if (type == null)
        {
            return null;
        }
        if (type.dataKey == null)
        {
            return gear.field_77990_d;
        }
        net.minecraft.nbt.NBTBase entry = gear.field_77990_d.func_74781_a(type.dataKey);
        return entry instanceof NBTTagCompound ? (NBTTagCompound) entry : null;
    }

    private boolean sameAsSynced()
    {
        NBTTagCompound data = dataTag();
        // Reference comparison: a different compound object counts as a change even when its
        // contents are equal.
        if (data != syncedData)
        {
            return false;
        }
        // Both null means no data now and none at the last sync, so nothing changed.
        if (data == null)
        {
            return true;
        }
        // Tank keys differ by type; this is change detection only.
        return data.func_74781_a(tankKey(0)) == syncedTankA
                && data.func_74781_a(tankKey(1)) == syncedTankB
                && data.func_74781_a("inventory") == syncedSlots;
    }

    private void rememberSynced()
    {
        NBTTagCompound data = dataTag();
        syncedData = data;
        // Null data leaves all three tracked tags null, matching the both-null case in
        // sameAsSynced.
        syncedTankA = data == null ? null : data.func_74781_a(tankKey(0));
        syncedTankB = data == null ? null : data.func_74781_a(tankKey(1));
        syncedSlots = data == null ? null : data.func_74781_a("inventory");
    }

    /**
     * Live NBT key of the index-th tank for this gear's type.
     */
    private String tankKey(int index)
    {
        // Reached only when dataTag() is non-null, which implies type() is non-null; switching on
        // a null type would throw.
        switch (type())
        {
            case JETPACK:
                return index == 0 ? "waterTank" : "steamTank";
            case COPTER:
                // For COPTER the second tracked key is status, so a status change also triggers a
                // sync.
                return index == 0 ? "fuelTank" : "status";
            default:
                // SCUBA and every other type track the left and right tank keys.
                return index == 0 ? "leftTank" : "rightTank";
        }
    }

    // === Persistence ===

    @Override
    public void func_145839_a(NBTTagCompound compound)
    {
        super.func_145839_a(compound);
        // Without a type-10 entry under GEAR_KEY the gear is cleared rather than left over from
        // before.
        gear = compound.func_150297_b(GEAR_KEY, 10) ? ItemStack.func_77949_a(compound.func_74775_l(GEAR_KEY)) : null;
        inventory = null;
        // Loaded state counts as synced, so a read does not cause an immediate resend.
        rememberSynced();
    }

    @Override
    public void func_145841_b(NBTTagCompound compound)
    {
        super.func_145841_b(compound);
        if (gear != null)
        {
            compound.func_74782_a(GEAR_KEY, gear.func_77955_b(new NBTTagCompound()));
        }
    }

    @Override
    public Packet func_145844_m()
    {
        NBTTagCompound compound = new NBTTagCompound();
        // The update packet carries the same compound func_145841_b saves, and onDataPacket reads
        // it back through func_145839_a, so both sides share one format.
        func_145841_b(compound);
        return new net.minecraft.network.play.server.S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 0, compound);
    }

    @Override
    public void onDataPacket(net.minecraft.network.NetworkManager net, net.minecraft.network.play.server.S35PacketUpdateTileEntity pkt)
    {
        // Reading also clears the inventory cache and retakes the snapshot on the receiving side.
        func_145839_a(pkt.func_148857_g());
    }

    /** TileEntity ticking is unused. */
    @Override
    public boolean canUpdate()
    {
        // Syncing runs from afterContainerTick and flushSync calls, not from a tick.
        return false;
    }

    // === IFluidHandler ===

    public int fill(net.minecraftforge.common.util.ForgeDirection from, net.minecraftforge.fluids.FluidStack resource, boolean doFill)
    {
        // Empty or unplaceable gear takes nothing, even for a simulated fill.
        if (resource == null || resource.amount <= 0 || resource.getFluid() == null || !enabled())
        {
            return 0;
        }
        IInventoryTanks inv = inventory();
        int filled;
        switch (type())
        {
            case SCUBA:
                // Only fluids that convert to a stored air form are taken.
                net.minecraftforge.fluids.FluidStack vapour =
                        com.zennolix.caltarix.inventory.AirContainers.toStored(resource);
                filled = vapour == null ? 0 : ((InventoryScubaGear) inv).fill(vapour, doFill);
                break;
            case JETPACK:
                // Only water, and only into the water tank; the steam tank is reachable by
                // draining alone.
                filled = resource.getFluid() == net.minecraftforge.fluids.FluidRegistry.WATER
                        ? ((InventorySteamJetpack) inv).getWaterTank().fill(resource, doFill)
                        : 0;
                break;
            case COPTER:
                // Valid fuel of one type only, or into an empty tank.
                net.minecraftforge.fluids.FluidTank fuelTank = ((InventoryCopterPack) inv).getFuelTank();
                net.minecraftforge.fluids.FluidStack present = fuelTank.getFluid();
                // Fuel must be valid and either match the tank's fluid by name or go into an empty
                // tank.
                filled = GeneralReference.isValidFuel(resource)
                        && com.zennolix.caltarix.common.StationTransfer.sameOrEmpty(
                                present == null ? null : present.getFluid().getName(),
                                resource.getFluid().getName())
                        ? fuelTank.fill(resource, doFill) : 0;
                break;
            default:
                // Every other placeable type is handled as a flamethrower pack inventory.
                filled = ((com.zennolix.caltarix.inventory.InventoryFlamethrowerPack) inv).fill(resource, doFill);
                break;
        }
        // Simulated or zero fills change nothing and schedule no sync.
        if (doFill && filled > 0)
        {
            // Pipe-driven syncs coalesce; see changedByPipe.
            inv.dirtyTanks();
            changedByPipe();
        }
        return filled;
    }

    public net.minecraftforge.fluids.FluidStack drain(net.minecraftforge.common.util.ForgeDirection from, net.minecraftforge.fluids.FluidStack resource, boolean doDrain)
    {
        net.minecraftforge.fluids.FluidTank steam = steamTank();
        // Only the jetpack's steam tank can be drained; a request for any other fluid returns
        // null.
        if (resource != null && steam != null && resource.isFluidEqual(steam.getFluid()))
        {
            return drain(from, resource.amount, doDrain);
        }
        return null;
    }

    public net.minecraftforge.fluids.FluidStack drain(net.minecraftforge.common.util.ForgeDirection from, int maxDrain, boolean doDrain)
    {
        net.minecraftforge.fluids.FluidTank steam = steamTank();
        if (steam == null || maxDrain <= 0)
        {
            return null;
        }
        net.minecraftforge.fluids.FluidStack drained = steam.drain(maxDrain, doDrain);
        // Tanks are marked and a sync scheduled only after a real, nonzero drain.
        if (doDrain && drained != null && drained.amount > 0)
        {
            inventory().dirtyTanks();
            changedByPipe();
        }
        return drained;
    }

    private net.minecraftforge.fluids.FluidTank steamTank()
    {
        // Null for any other type or for unplaceable gear, which makes both drain methods and
        // canDrain refuse.
        return type() == GearType.JETPACK && enabled()
                ? ((InventorySteamJetpack) inventory()).getSteamTank() : null;
    }

    public boolean canFill(net.minecraftforge.common.util.ForgeDirection from, net.minecraftforge.fluids.Fluid fluid)
    {
        if (fluid == null || !enabled())
        {
            return false;
        }
        // Per-type acceptance only; unlike fill for COPTER, this does not check what the tank
        // already holds.
        switch (type())
        {
            case SCUBA:
                return com.zennolix.caltarix.inventory.AirContainers.isBreathable(fluid);
            case JETPACK:
                return fluid == net.minecraftforge.fluids.FluidRegistry.WATER;
            case COPTER:
                return GeneralReference.isValidFuel(fluid);
            default:
                return GeneralReference.isValidFuel(fluid);
        }
    }

    public boolean canDrain(net.minecraftforge.common.util.ForgeDirection from, net.minecraftforge.fluids.Fluid fluid)
    {
        net.minecraftforge.fluids.FluidTank steam = steamTank();
        net.minecraftforge.fluids.FluidStack present = steam == null ? null : steam.getFluid();
        // A null fluid means any fluid.
        return present != null && present.amount > 0 && (fluid == null || present.getFluid() == fluid);
    }

    public net.minecraftforge.fluids.FluidTankInfo[] getTankInfo(net.minecraftforge.common.util.ForgeDirection direction)
    {
        IInventoryTanks inv = inventory();
        // No gear gives an empty array, not null.
        if (inv == null)
        {
            return new net.minecraftforge.fluids.FluidTankInfo[0];
        }
        net.minecraftforge.fluids.FluidTank[] tanks = inv.getTanksArray();
        net.minecraftforge.fluids.FluidTankInfo[] info = new net.minecraftforge.fluids.FluidTankInfo[tanks.length];
        for (int i = 0; i < tanks.length; i++)
        {
            info[i] = tanks[i].getInfo();
        }
        return info;
    }
}
