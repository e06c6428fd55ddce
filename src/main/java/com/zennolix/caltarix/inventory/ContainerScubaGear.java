package com.zennolix.caltarix.inventory;

import com.zennolix.caltarix.block.TileGear;
import com.zennolix.caltarix.common.layout.gear.GearArrangement;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Container for the scuba gear. The slot layout lives in
 * {@link GearArrangement#scuba()} and is built by {@link ContainerGear};
 * this class only binds the scuba inventory.
 */
public class ContainerScubaGear extends ContainerGear
{
    /** Tile form. */
    public ContainerScubaGear(EntityPlayer player, InventoryScubaGear inventory, TileGear tile)
    {
        this(player, inventory, false, tile);
    }

    /** Worn or held form. */
    public ContainerScubaGear(EntityPlayer player, InventoryScubaGear inventory, boolean wearing)
    {
        this(player, inventory, wearing, null);
    }

    private ContainerScubaGear(EntityPlayer player, InventoryScubaGear inventory, boolean wearing, TileGear tile)
    {
        super(player, inventory, GearArrangement.scuba(), wearing, tile);
    }

    @Override
    public void refresh()
    {
        // Reloads every time. ContainerGear calls this itself only when liveRefresh() is true, and
        // it stays false here.
        inventory.func_70295_k_();
    }
}
