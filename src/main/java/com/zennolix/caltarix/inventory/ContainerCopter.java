package com.zennolix.caltarix.inventory;

import com.zennolix.caltarix.block.TileGear;
import com.zennolix.caltarix.common.layout.gear.GearArrangement;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Container for the copter pack, laid out by {@link GearArrangement#copter()}.
 */
public class ContainerCopter extends ContainerGear
{
    private final InventoryCopterPack gear;

    /** Opened from a placed gear tile. */
    public ContainerCopter(EntityPlayer player, InventoryCopterPack inventory, TileGear tile)
    {
        // A pack opened from a tile is never treated as worn.
        this(player, inventory, false, tile);
    }

    /** Opened from the player, worn or not. */
    public ContainerCopter(EntityPlayer player, InventoryCopterPack inventory, boolean wearing)
    {
        this(player, inventory, wearing, null);
    }

    private ContainerCopter(EntityPlayer player, InventoryCopterPack inventory, boolean wearing, TileGear tile)
    {
        super(player, inventory, GearArrangement.copter(), wearing, tile);
        this.gear = inventory;
    }

    @Override
    protected boolean liveRefresh() { return true; }

    /**
     * Taking out only clears the slot in the pack inventory.
     */
    @Override
    protected void takeOut(int slot) { this.gear.func_70299_a(slot, null); }

    /** Reload the pack when it is no longer current for its parent stack. */
    @Override
    public void refresh()
    {
        // The reload happens only when the pack is stale for its parent stack, not on every
        // update.
        if (!this.gear.isCurrentFor(this.gear.getParentItemStack())) { this.gear.func_70295_k_(); }
    }
}
