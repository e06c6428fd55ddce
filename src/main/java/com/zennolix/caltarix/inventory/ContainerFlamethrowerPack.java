package com.zennolix.caltarix.inventory;

import com.zennolix.caltarix.block.TileGear;
import com.zennolix.caltarix.common.layout.gear.GearArrangement;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Container for the flamethrower pack. The slot layout lives in
 * {@link GearArrangement#flamethrower()} and is built by {@link ContainerGear};
 * this class only binds the flamethrower inventory.
 */
public class ContainerFlamethrowerPack extends ContainerGear
{
    /** Tile form. */
    public ContainerFlamethrowerPack(EntityPlayer player, InventoryFlamethrowerPack inventory, TileGear tile)
    {
        // The tile form never counts as worn. Passing the tile makes ContainerGear check usability
        // through it.
        this(player, inventory, false, tile);
    }

    /** Worn or held form. */
    public ContainerFlamethrowerPack(EntityPlayer player, InventoryFlamethrowerPack inventory, boolean wearing)
    {
        this(player, inventory, wearing, null);
    }

    private ContainerFlamethrowerPack(EntityPlayer player, InventoryFlamethrowerPack inventory, boolean wearing, TileGear tile)
    {
        super(player, inventory, GearArrangement.flamethrower(), wearing, tile);
    }

    @Override
    public void refresh()
    {
        // Reloads every time. ContainerGear calls this itself only when liveRefresh() is true, and
        // it stays false here.
        inventory.func_70295_k_();
    }
}
