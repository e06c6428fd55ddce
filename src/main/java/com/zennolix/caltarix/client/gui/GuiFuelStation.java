/*
 * Shows the fuel station's tank and three text lines beside it: the fluid name, the amount against
 * capacity and a cost figure. The texts are cached and rebuilt only when the tile's synced fluid
 * id or the tank amount differs from the cached values, both starting at -1 so the first draw
 * always builds them.
 */
package com.zennolix.caltarix.client.gui;

import com.zennolix.caltarix.block.TileStation;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.inventory.ContainerFuelStation;
import com.zennolix.caltarix.reference.GeneralReference;
import com.zennolix.caltarix.util.Resources;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;

import org.lwjgl.opengl.GL11;

/**
 * Fuel Station tile interface. The fluid name and cost come from the tile's
 * synced stack; the texts are rebuilt only when the fluid or amount changes.
 */
@SideOnly(Side.CLIENT)
public class GuiFuelStation extends GuiWithTanks {
    private static final ResourceLocation TEXTURE = Resources.guiTextures("guiFuelStation");

    private final TileStation station;
    /**
     * The tank view sits at x 8, y 8 and is created once per screen.
     */
    private final GuiTank tankView = new GuiTank(8, 8, 72, 32, ConfigHandler.GUI_TANK_RENDER);
    private int shownFluid = -1;
    private int shownAmount = -1;
    private String nameText = "";
    private String amountText = "";
    private String costText = "";

    public GuiFuelStation(EntityPlayer player, TileStation tileStation) {
        super(new ContainerFuelStation(player, tileStation));
        station = tileStation;
        field_146999_f = 176;
        field_147000_g = 166;
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        field_146297_k.field_71446_o.func_110577_a(TEXTURE);
        func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        FluidTank tank = station.getTank();
        // Enable flags are restored after the tank draws.
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT);
        try {
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glDisable(GL11.GL_BLEND);
            tankView.draw(this, tank);
        } finally {
            GL11.glPopAttrib();
        }
        // The texts are refreshed after the tank draw and then drawn at x 66 on rows 8, 18 and 28.
        refreshTexts(tank);
        field_146289_q.func_85187_a(nameText, 66, 8, 0x373737, false);
        field_146289_q.func_85187_a(amountText, 66, 18, 0x373737, false);
        field_146289_q.func_85187_a(costText, 66, 28, 0x373737, false);
    }

    private void refreshTexts(FluidTank tank) {
        int fluid = station.syncedFluidId();
        int amount = tank.getFluidAmount();
        // Nothing is rebuilt while both the fluid id and the amount match the last values shown.
        if (fluid == shownFluid && amount == shownAmount) {
            return;
        }
        shownFluid = fluid;
        shownAmount = amount;
        FluidStack stack = tank.getFluid();
        // A fluid id of 0 or a null stack shows the empty text and leaves the cost line blank.
        if (fluid == 0 || stack == null) {
            nameText = StatCollector.func_74838_a("caltarix:gui.fuelstation.empty");
            costText = "";
        } else {
            nameText = stack.getLocalizedName();
            // The cost line formats the fuel multiplier for the tank's fluid into the translated
            // cost text.
            costText = StatCollector.func_74837_a("caltarix:gui.fuelstation.cost",
                    GeneralReference.fuelMultiplier(stack.getFluid()));
        }
        // The amount line is rebuilt in both cases, for example "0 / 8000 mB" for an empty tank of
        // capacity 8000.
        amountText = amount + " / " + tank.getCapacity() + " mB";
    }
}
