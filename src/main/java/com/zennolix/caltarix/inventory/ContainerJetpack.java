package com.zennolix.caltarix.inventory;

import com.zennolix.caltarix.block.TileGear;
import com.zennolix.caltarix.common.layout.gear.GearArrangement;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Container for the steam jetpack. The slot layout lives in
 * {@link GearArrangement#jetpack()} and is built by {@link ContainerGear};
 * this class only binds the jetpack inventory.
 */
public class ContainerJetpack extends ContainerGear
{
    private final InventorySteamJetpack gear;

    /** Tile form. */
    public ContainerJetpack(EntityPlayer player, InventorySteamJetpack inventory, TileGear tile)
    {
        this(player, inventory, false, tile);
    }

    /** Worn or held form. */
    public ContainerJetpack(EntityPlayer player, InventorySteamJetpack inventory, boolean wearing)
    {
        this(player, inventory, wearing, null);
    }

    private ContainerJetpack(EntityPlayer player, InventorySteamJetpack inventory, boolean wearing, TileGear tile)
    {
        super(player, inventory, GearArrangement.jetpack(), wearing, tile);
        this.gear = inventory;
    }

    /** A worn jetpack is refreshed live. */
    @Override
    protected boolean liveRefresh()
    {
        // Only the worn form reloads before each sync and shift-click.
        return wearing;
    }

    /** Clears the slot through the saving setter. */
    @Override
    protected void takeOut(int slot)
    {
        // Uses the saving setter, unlike the no-save clear in ContainerGear.
        gear.func_70299_a(slot, null);
    }

    @Override
    public void refresh()
    {
        // Reloads only when the inventory isn't already current for its parent stack.
        if (!gear.isCurrentFor(gear.getParentItemStack()))
        {
            gear.func_70295_k_();
        }
    }
}
