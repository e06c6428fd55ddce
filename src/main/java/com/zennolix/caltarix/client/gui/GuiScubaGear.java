/*
 * Client screen for scuba gear, opened either for gear held by a block entity or for gear the
 * player carries or wears. The tank readouts come straight from the shared inventory. On each
 * update the shown stack is re-resolved through reboundStack, and any replacement is pushed back
 * into the inventory. The air label is rebuilt only when the air reading changes.
 */
package com.zennolix.caltarix.client.gui;

import com.zennolix.caltarix.block.TileGear;
import com.zennolix.caltarix.inventory.ContainerScubaGear;
import com.zennolix.caltarix.inventory.InventoryScubaGear;
import com.zennolix.caltarix.item.ItemScubaGear;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidTank;

@SideOnly(Side.CLIENT)
public class GuiScubaGear extends GuiGear
{
    private InventoryScubaGear inventory;
    private ItemStack shown;
    /**
     * Starts at -1, below any real air count, so the first update normally builds the label.
     */
    private int shownAir = -1;

    public GuiScubaGear(EntityPlayer player, InventoryScubaGear inventory, TileGear tile) {
        super(new ContainerScubaGear(player, inventory, tile), player, tile, false, null);
        this.inventory = inventory;
        this.shown = inventory.getParentItemStack();
    }

    public GuiScubaGear(EntityPlayer player, InventoryScubaGear inventory, boolean wearing) {
        super(new ContainerScubaGear(player, inventory, wearing), player, null, wearing, null);
        this.inventory = inventory;
        this.shown = inventory.getParentItemStack();
    }

    @Override
    protected FluidTank fluid(int tank) {
        return inventory.getTank(tank);
    }

    @Override
    protected void update() {
        // A non-null result replaces the tracked stack and is also handed to the inventory, so the
        // screen and inventory read the same stack. A null result keeps the previous one.
        ItemStack current = reboundStack(shown, ItemScubaGear.class);
        if (current != null) {
            shown = current;
            inventory.setContainerStack(current);
        }
        int air = inventory.getAir();
        // setLabels re-wraps text, so it runs only on change. With air 300 and capacity 1000 the
        // second label is "300/1000".
        if (air != shownAir) {
            shownAir = air;
            setLabels(I18n.func_135052_a("caltarix:gui.scuba.tanks"), air + "/" + inventory.getCapacity());
        }
    }
}
