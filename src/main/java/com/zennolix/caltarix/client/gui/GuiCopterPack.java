/*
 * Client screen for a copter pack, built on GuiGear, that shows its fuel tank and a toggle tied to
 * the worn copter's status. The tile constructor or the item constructor chooses where the pack
 * comes from. On each update the inventory is first rebound to whichever stack is current, then
 * the fuel labels are rebuilt, but only when fluid, amount or capacity changed. Every tank index
 * maps to the single fuel tank.
 */
package com.zennolix.caltarix.client.gui;

import com.zennolix.caltarix.block.TileGear;
import com.zennolix.caltarix.common.ShownKey;
import com.zennolix.caltarix.inventory.ContainerCopter;
import com.zennolix.caltarix.inventory.InventoryCopterPack;
import com.zennolix.caltarix.item.ItemCopterPack;
import com.zennolix.caltarix.reference.GeneralReference;
import com.zennolix.caltarix.util.Wearing;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;

@SideOnly(Side.CLIENT)
public class GuiCopterPack extends GuiGear
{
    //lang key of the toggle button
    private static final String TOGGLE = "caltarix:gui.toggle.copter";

    private InventoryCopterPack inventory;

    //what we last put on screen: the labels are only rebuilt when the fluid, amount or capacity changes
    private final ShownKey labelKey = new ShownKey();
    /**
     * Starts at -1 so the first comparison against a real capacity differs and the labels are
     * built.
     */
    private int shownCapacity = -1;

    public GuiCopterPack(EntityPlayer player, InventoryCopterPack inv, TileGear tile)
    {
        super(new ContainerCopter(player, inv, tile), player, tile, false, TOGGLE);
        inventory = inv;
    }

    public GuiCopterPack(EntityPlayer player, InventoryCopterPack inv, boolean wearing)
    {
        super(new ContainerCopter(player, inv, wearing), player, null, wearing, TOGGLE);
        inventory = inv;
    }

    @Override
    protected boolean isToggleOn()
    {
        // The toggle always follows the copter on the player's back, even when the screen was
        // opened on a tile. A copter with no NBT counts as off.
        ItemStack copter = Wearing.getWearingCopter(player);
        return copter != null && copter.func_77942_o()
                && copter.func_77978_p().func_74771_c("status") != ItemCopterPack.OFF_MODE;
    }

    @Override
    protected FluidTank fluid(int tank)
    {
        // The index is ignored: each tank view shows the fuel tank.
        return inventory.getFuelTank();
    }

    //the bound gear can change while the gui is open: rebind and reload the inventory when it does
    private void refreshShown()
    {
        // The tile's gear comes first, then the worn copter. For a held pack the source is the
        // inventory's own stack, so it only reloads when sourceChanged reports a change.
        ItemStack source = tile != null ? tile.getGear() : wearing ? Wearing.getWearingCopter(player) : inventory.getParentItemStack();
        if (!sourceChanged(source)) return;
        if (source != inventory.getParentItemStack())
        {
            inventory.setContainerStack(source);
        }
        inventory.func_70295_k_();
    }

    //rebuilds the fuel labels only when the shown fluid, amount or capacity changed
    private void refreshLabels(FluidTank fuel)
    {
        FluidStack stack = fuel.getFluid();
        Fluid fluid = stack == null ? null : stack.getFluid();
        int amount = stack == null ? 0 : stack.amount;
        // An empty tank is treated as a null fluid with amount 0, so draining the last fuel still
        // counts as a change.
        boolean fluidChanged = labelKey.changed(fluid, amount, stack);

        if (!fluidChanged && fuel.getCapacity() == shownCapacity) return;

        shownCapacity = fuel.getCapacity();
        String fluidName = fluid == null ? null : fluid.getName();
        // Consumption stays empty with no fluid. Otherwise GearLabels is told whether the fluid is
        // a known liquid fuel and given its entry.
        String consumption = fluid == null ? "" : GearLabels.consumption(
                GeneralReference.liquidFuels.containsKey(fluidName), GeneralReference.liquidFuels.get(fluidName));

        setLabels(GearLabels.fuelName(fluidName),
                GearLabels.fuelAmount(stack != null, amount),
                Integer.toString(shownCapacity), "", consumption);
    }

    @Override
    protected void update()
    {
        refreshShown();
        // Refreshing first means the labels read the tank of the stack the inventory was just
        // rebound to.
        refreshLabels(inventory.getFuelTank());
    }
}
