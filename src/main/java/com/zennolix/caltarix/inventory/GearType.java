package com.zennolix.caltarix.inventory;

import caltarix.api.IInventoryTanks;

import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.item.ItemCopterPack;
import com.zennolix.caltarix.item.ItemFlamethrowerPack;
import com.zennolix.caltarix.item.ItemScubaGear;
import com.zennolix.caltarix.item.ItemSteamJetpack;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * The kinds of wearable gear, with where each keeps its running state and how to open its
 * inventory.
 */
public enum GearType
{
    /**
     * byOrdinal resolves by declaration order, so reordering these constants changes which gear a
     * given number means.
     */
    JETPACK("jetpackData", new String[]{"status", "inUse", "boiling", "leaking"}, null),
    /**
     * The copter keeps its state in the root compound and only has a status byte to clear.
     */
    COPTER(null, new String[]{}, "status"),
    SCUBA("scubaData", new String[]{}, null),
    FLAMETHROWER("flamethrowerData", new String[]{"on"}, null);

    /** Cached, since values() returns a new array on every call. */
    private static final GearType[] VALUES = values();

    /** The compound the item keeps its running state in; null when the state lives in the root. */
    public final String dataKey;

    /** Boolean flags cleared by stopRunning. */
    public final String[] runningFlags;

    /** A status byte zeroed by stopRunning, or null. */
    public final String runningByte;

    GearType(String dataKey, String[] runningFlags, String runningByte)
    {
        this.dataKey = dataKey;
        this.runningFlags = runningFlags;
        this.runningByte = runningByte;
    }

    /** The gear with this ordinal, or null when it is out of range. */
    public static GearType byOrdinal(int ordinal)
    {
        return ordinal >= 0 && ordinal < VALUES.length ? VALUES[ordinal] : null;
    }

    /** The gear type of an item, or null for anything else. */
    public static GearType of(Item item)
    {
        // Each check uses instanceof, so subclasses of these items map to the same gear.
        if (item instanceof ItemSteamJetpack)
        {
            return JETPACK;
        }
        if (item instanceof ItemCopterPack)
        {
            return COPTER;
        }
        if (item instanceof ItemScubaGear)
        {
            return SCUBA;
        }
        if (item instanceof ItemFlamethrowerPack)
        {
            return FLAMETHROWER;
        }
        return null;
    }

    public static GearType of(ItemStack stack)
    {
        return stack == null ? null : of(stack.func_77973_b());
    }

    /**
     * Whether this gear can be placed, as set by the master switch and the per-gear setting.
     */
    public boolean placeable()
    {
        return ConfigHandler.PLACEDGEAR_ENABLED && placeableFlag();
    }

    private boolean placeableFlag()
    {
        switch (this)
        {
            case JETPACK:
                return ConfigHandler.PLACEDGEAR_JETPACK;
            case COPTER:
                return ConfigHandler.PLACEDGEAR_COPTER;
            case SCUBA:
                return ConfigHandler.PLACEDGEAR_SCUBA;
            case FLAMETHROWER:
            // The default shares the last case so the switch returns on every path.
            default:
                return ConfigHandler.PLACEDGEAR_FLAMETHROWER;
        }
    }

    /**
     * Clears the item's running state. Reports whether anything had to be changed.
     */
    public boolean stopRunning(ItemStack stack)
    {
        // A stack without a tag compound has no running state, so nothing changes.
        NBTTagCompound root = stack == null ? null : stack.field_77990_d;
        if (root == null)
        {
            return false;
        }

        NBTTagCompound data = root;
        if (dataKey != null)
        {
            /* 10 is the NBT compound tag type. */
            if (!root.func_150297_b(dataKey, 10))
            {
                /* No stored state, so nothing is running. */
                return false;
            }
            data = root.func_74775_l(dataKey);
        }

        boolean changed = false;
        for (String flag : runningFlags)
        {
            // A missing flag reads as false and is left missing, so it never counts as a change.
            if (data.func_74767_n(flag))
            {
                data.func_74757_a(flag, false);
                changed = true;
            }
        }
        // A missing byte reads as 0, so it is not written either.
        if (runningByte != null && data.func_74771_c(runningByte) != 0)
        {
            data.func_74774_a(runningByte, (byte) 0);
            changed = true;
        }
        return changed;
    }

    /** The inventory that reads this gear's tanks out of its item NBT. */
    public IInventoryTanks newInventory(ItemStack stack)
    {
        switch (this)
        {
            case JETPACK:
                return new InventorySteamJetpack(stack);
            case COPTER:
                return new InventoryCopterPack(stack);
            case SCUBA:
                return new InventoryScubaGear(stack);
            case FLAMETHROWER:
            default:
                return new InventoryFlamethrowerPack(stack);
        }
    }
}
