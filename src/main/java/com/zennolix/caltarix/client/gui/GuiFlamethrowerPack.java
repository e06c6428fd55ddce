/*
 * Shows the flamethrower pack's fuel gauge and pilot-light state, either opened from a tile or
 * from the player's held or worn item. Each foreground draw, update rebinds the inventory to the
 * current pack stack when it has been replaced, then rebuilds the labels only when the fuel amount
 * or lit state changes.
 */
package com.zennolix.caltarix.client.gui;

import com.zennolix.caltarix.block.TileGear;
import com.zennolix.caltarix.inventory.ContainerFlamethrowerPack;
import com.zennolix.caltarix.inventory.InventoryFlamethrowerPack;
import com.zennolix.caltarix.item.ItemFlamethrowerPack;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidTank;

/** Flamethrower Pack: the fuel gauge, plus a pilot light driven by a widget toggle. */
@SideOnly(Side.CLIENT)
public class GuiFlamethrowerPack extends GuiGear {
    private static final String TOGGLE = "caltarix:gui.toggle.pilot";

    private InventoryFlamethrowerPack inventory;
    private int shownFuel = -1;
    private int shownOn = -1;
    private ItemStack shown;

    /**
     * When opened from a tile, wearing is false, so this screen gets no toggle.
     */
    public GuiFlamethrowerPack(EntityPlayer player, InventoryFlamethrowerPack inv, TileGear tile) {
        super(new ContainerFlamethrowerPack(player, inv, tile), player, tile, false, TOGGLE);
        inventory = inv;
        shown = inv.getParentItemStack();
    }

    public GuiFlamethrowerPack(EntityPlayer player, InventoryFlamethrowerPack inv, boolean wearing) {
        super(new ContainerFlamethrowerPack(player, inv, wearing), player, null, wearing, TOGGLE);
        inventory = inv;
        shown = inv.getParentItemStack();
    }

    @Override
    protected boolean isToggleOn() {
        // shownOn is still -1 until the first update, so the toggle reads as off until then.
        return shownOn == 1;
    }

    @Override
    protected FluidTank fluid(int tank) {
        return inventory.getTank(tank);
    }

    @Override
    protected void update() {
        // A non-null result means the pack stack was replaced by another flamethrower pack, so the
        // inventory is pointed at the new stack before its fuel is read.
        ItemStack s = reboundStack(shown, ItemFlamethrowerPack.class);
        if (s != null) {
            shown = s;
            inventory.setContainerStack(s);
        }
        int fuel = inventory.getFuel();
        int on = inventory.isOn() ? 1 : 0;
        // Labels are rebuilt only on a change; -1 in both cached fields forces the first build,
        // and the third label stays blank.
        if (fuel != shownFuel || on != shownOn) {
            shownFuel = fuel;
            shownOn = on;
            setLabels(I18n.func_135052_a("caltarix:gui.flamethrower.fuel"),
                    fuel + "/" + inventory.getCapacity(),
                    "",
                    I18n.func_135052_a(on == 1 ? "caltarix:gui.flamethrower.lit"
                            : "caltarix:gui.flamethrower.out"));
        }
    }
}
