package com.zennolix.caltarix.inventory;

import com.zennolix.caltarix.common.AbilityToggle;
import com.zennolix.caltarix.common.CrossbowLogic;
import com.zennolix.caltarix.common.QuiverFeedRules;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.inventory.widget.classic.QuiverNbt;
import com.zennolix.caltarix.item.ItemCaltaRix;
import com.zennolix.caltarix.item.ItemBoltCartridge;
import com.zennolix.caltarix.item.ItemCrossbow;
import com.zennolix.caltarix.playerProperties.BackpackProperty;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Feeds crossbow bursts from the worn backpack's quiver: reads its cartridge counts, hands them
 * out shot by shot, and writes the spend back to the backpack NBT ({@link #writeBack}).
 */
public final class QuiverFeed
{
    /**
     * Per-slot arrays hold up to 6 quiver slots; load caps slots at 6 to match.
     */
    private final int[] ids = new int[ConfigHandler.QUIVER_MAX_SLOTS];
    private final int[] left = new int[ConfigHandler.QUIVER_MAX_SLOTS];
    private final int[] spent = new int[ConfigHandler.QUIVER_MAX_SLOTS];
    /**
     * A rank of -1 marks a slot that was empty when the counts were loaded.
     */
    private final int[] rank = new int[ConfigHandler.QUIVER_MAX_SLOTS];
    private int slots;
    /** The backpack stack the counts were read from; a different worn stack forces a reload. */
    private ItemStack backpack;

    /** True while a burst is running. */
    private boolean bursting;
    private ItemStack crossbow;
    private int burstMode;
    /** Tick until which the trigger counts as held. */
    private long heldUntil;

    /** Fractional tick remainder carried between shots. */
    private double carry;
    /** Tick at which the next shot may fire. */
    private long nextShotAt;

    /** Spends since the last write-back, read against the flush cadence. */
    private int sinceFlush;

    /**
     * The player's feed, or null. Server side only: needs the quiver option on, a worn backpack
     * with its ability active and usable ammo. The counts are reloaded unless a burst on the same
     * backpack is running.
     */
    public static QuiverFeed of(EntityPlayer player)
    {
        // The client side always gets null.
        if(!ConfigHandler.CROSSBOW_QUIVER_ENABLED || player == null || player.field_70170_p.field_72995_K)
        {
            return null;
        }
        BackpackProperty props = BackpackProperty.get(player);
        if(props == null)
        {
            return null;
        }
        QuiverFeed feed = props.getQuiverFeed();
        ItemStack worn = props.getWearable();
        if(worn != null && worn.func_77973_b() instanceof ItemCaltaRix && AbilityToggle.isActive(player))
        {
            if(feed == null)
            {
                feed = props.createQuiverFeed();
            }
            // The pending spend is written to the previously loaded backpack before load resets
            // the counts. Otherwise it would be lost.
            if(!feed.bursting || feed.backpack != worn)
            {
                feed.finish(player);
                feed.load(worn);
            }
            // The feed stays attached to the properties even when it is returned as null for
            // having no usable ammo.
            return feed.usable() > 0 ? feed : null;
        }
        // With no backpack or with the ability off, any running burst ends and its spend is saved.
        if(feed != null)
        {
            feed.finish(player);
        }
        return null;
    }

    /** Ends the player's burst and writes any spend back to the backpack. Server side only. */
    public static void flush(EntityPlayer player)
    {
        if(player == null || player.field_70170_p == null || player.field_70170_p.field_72995_K)
        {
            return;
        }
        BackpackProperty props = BackpackProperty.get(player);
        QuiverFeed feed = props == null ? null : props.getQuiverFeed();
        if(feed != null)
        {
            feed.finish(player);
        }
    }

    /** Advances a running burst. */
    public static void tick(EntityPlayer player, BackpackProperty props)
    {
        QuiverFeed feed = props.getQuiverFeed();
        if(feed == null || !feed.bursting)
        {
            return;
        }
        feed.tickBurst(player, props);
    }

    /** Reads the quiver's cartridge ids and counts from the worn stack. */
    private void load(ItemStack worn)
    {
        this.backpack = worn;
        // A stack without tag data loads as 0 slots.
        NBTTagCompound data = worn.func_77942_o() ? worn.func_77978_p().func_74775_l("backpackData") : null;
        this.slots = data == null ? 0 : Math.min(WidgetLayouts.quiver(data.func_74779_i("colorName")), ConfigHandler.QUIVER_MAX_SLOTS);
        QuiverNbt.readQuiverCounts(data, this.slots, this.ids, this.left);
        for(int q = 0; q < this.slots; q++)
        {
            this.spent[q] = 0;
            this.rank[q] = this.left[q] > 0 ? ItemBoltCartridge.ammoRank(Item.func_150899_d(this.ids[q])) : -1;
        }
        // Unsaved spend is discarded here, so callers finish before reloading.
        this.sinceFlush = 0;
    }

    /** Total usable cartridges. */
    public int usable()
    {
        return QuiverFeedRules.usable(this.rank, this.left, this.slots);
    }

    /**
     * Takes count cartridges (in QuiverFeedRules order) and returns their ammo item name, or null
     * on a dry quiver. In creative nothing is spent.
     */
    public String take(int count, boolean creative)
    {
        // Creative mode only picks a cartridge. Nothing is spent and sinceFlush is unchanged.
        if(creative)
        {
            int q = QuiverFeedRules.pick(this.rank, this.left, this.slots);
            return q < 0 ? null : ItemBoltCartridge.ammoNameAt(this.rank[q]);
        }
        int q = QuiverFeedRules.take(this.rank, this.left, this.spent, this.slots, count);
        if(q < 0)
        {
            return null;
        }
        this.sinceFlush += count;
        return ItemBoltCartridge.ammoNameAt(this.rank[q]);
    }

    /** Starts a burst for the held crossbow, or keeps the trigger held for the running one. */
    public void pull(ItemStack held, int mode, long now, long firstShotAt)
    {
        // Every pull extends the hold window. A repeat pull with the same crossbow stack keeps the
        // running schedule.
        this.heldUntil = now + ConfigHandler.QUIVER_TRIGGER_HOLD_TICKS;
        if(this.bursting && this.crossbow == held)
        {
            return;
        }
        this.bursting = true;
        this.crossbow = held;
        this.burstMode = mode;
        this.nextShotAt = firstShotAt;
        this.carry = 0.0D;
    }

    /** True while a burst is running. */
    public boolean isBursting()
    {
        return this.bursting;
    }

    /** Ends the burst when any gate fails; otherwise fires one shot when it is due. */
    private void tickBurst(EntityPlayer player, BackpackProperty props)
    {
        long now = player.field_70170_p.func_82737_E();
        // The crossbow and backpack are compared by stack identity. Any open container other than
        // the player's own ends the burst. In mode 2, a deployed bipod also ends it.
        if(!ConfigHandler.CROSSBOW_ENABLED || !ConfigHandler.CROSSBOW_QUIVER_ENABLED || !QuiverFeedRules.triggerHeld(now, this.heldUntil)
                || player.func_70694_bm() != this.crossbow || props.getWearable() != this.backpack
                || player.field_71070_bA != player.field_71069_bz || !AbilityToggle.isActive(player)
                || (this.burstMode == CrossbowLogic.MODE_SNIPER && ItemCrossbow.isBipodDeployed(player)))
        {
            finish(player);
            return;
        }
        if(!QuiverFeedRules.shotDue(now, this.nextShotAt))
        {
            return;
        }
        String ammo = take(1, player.field_71075_bZ.field_75098_d);
        if(ammo == null)
        {
            finish(player);
            return;
        }
        // The fractional part of the interval is carried between shots, so spacing is not rounded
        // the same way every shot.
        double exact = QuiverFeedRules.exactInterval(ConfigHandler.QUIVER_FIRE_INTERVAL_TICKS,
                ConfigHandler.SKELETON_ENABLED ? ConfigHandler.SKELETON_FIRE_RATE_BONUS : 0.0D);
        int pause = QuiverFeedRules.ticksFor(this.carry, exact);
        this.carry = QuiverFeedRules.carryAfter(this.carry, exact);
        ItemCrossbow.fireFromQuiver(this.crossbow, player, ammo, now, pause);
        this.nextShotAt = now + pause;
        // The burst ends once the crossbow stack is used up or no usable ammo is left. Otherwise
        // spend is saved periodically during long bursts.
        if(this.crossbow.field_77994_a <= 0 || usable() <= 0)
        {
            finish(player);
        }
        else if(QuiverFeedRules.flushDue(this.sinceFlush, ConfigHandler.QUIVER_FLUSH_EVERY_SHOTS))
        {
            writeBack();
        }
    }

    /** Ends the burst and writes the spend back. */
    public void finish(EntityPlayer player)
    {
        // The burst state is cleared before the write-back, so a failing write still leaves no
        // burst running.
        this.bursting = false;
        this.crossbow = null;
        writeBack();
    }

    /** Writes the spent cartridges back to the backpack's quiver NBT and clears the spend. */
    public void writeBack()
    {
        // With nothing spent or no backpack loaded, only the counter is reset.
        if(this.sinceFlush <= 0 || this.backpack == null)
        {
            this.sinceFlush = 0;
            return;
        }
        NBTTagCompound data = this.backpack.func_77942_o() ? this.backpack.func_77978_p().func_74775_l("backpackData") : null;
        // Writes into the live backpack stack's tag, then zeroes the spend so it is not applied
        // twice.
        QuiverNbt.takeFromQuiver(data, this.slots, this.ids, this.spent);
        for(int q = 0; q < this.slots; q++)
        {
            this.spent[q] = 0;
        }
        this.sinceFlush = 0;
    }
}
