/*
 * Draws the distillery screen: the background texture first, then in the foreground a flame sized
 * from the tile's burn and fuel ticks, a progress arrow sized from its batch progress, the water
 * and output tank views, the title and a greyed catalyst hint over the empty catalyst slot.
 * Hovering over a tank or the empty catalyst slot shows a tooltip; the tank tooltips are rebuilt
 * only when that tank's amount changes, tracked in two cached fields.
 */
package com.zennolix.caltarix.client.gui;

import com.zennolix.caltarix.block.TileDistillery;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.inventory.ContainerDistillery;
import com.zennolix.caltarix.inventory.DistilleryItems;
import com.zennolix.caltarix.util.Resources;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/**
 * GUI for {@link TileDistillery}: water tank on the left, ethanol output on the
 * right, a catalyst slot, a progress arrow and a fuel-driven flame icon.
 */
@SideOnly(Side.CLIENT)
public class GuiDistillery extends GuiWithTanks {
    private static final ResourceLocation TEXTURE = Resources.guiTextures("guiDistillery");

    private static final int CATALYST_X = 112;
    private static final int CATALYST_Y = 17;
    private static final int FLAME_X = 113;
    private static final int FLAME_Y = 37;
    private static final int ARROW_X = 133;
    private static final int ARROW_Y = 38;
    private static final int ARROW_W = 12;
    private static final int ARROW_H = 7;

    private final TileDistillery tile;
    private final GuiTank waterView = new GuiTank(8, 8, 72, 16, ConfigHandler.GUI_TANK_RENDER);
    private final GuiTank outputView = new GuiTank(152, 8, 72, 16, ConfigHandler.GUI_TANK_RENDER);
    private final String title;
    private final List<String> waterTip = new ArrayList<String>();
    private final List<String> outputTip = new ArrayList<String>();
    private final List<String> catalystTip = new ArrayList<String>();
    /**
     * Both cached amounts start at -1 so the first hover over each tank always builds its tooltip.
     */
    private int shownWater = -1;
    private int shownOutput = -1;

    public GuiDistillery(InventoryPlayer invPlayer, TileDistillery tileDistillery) {
        super(new ContainerDistillery(invPlayer, tileDistillery));
        tile = tileDistillery;
        title = I18n.func_135052_a("container.caltarix:distillery");
        field_146999_f = 176;
        field_147000_g = 166;
        // The catalyst tooltip is built once.
        ItemStack hint = DistilleryItems.catalystHint();
        // With no catalyst hint item the tooltip shows "-" in place of an item name.
        catalystTip.add(I18n.func_135052_a("caltarix:gui.distillery.catalyst",
                hint == null ? "-" : hint.func_82833_r()));
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        field_146297_k.field_71446_o.func_110577_a(TEXTURE);
        func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        // Stack attribs restore the GL state whatever happens.
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_COLOR_BUFFER_BIT | GL11.GL_LIGHTING_BIT);
        try {
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glDisable(GL11.GL_BLEND);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            field_146297_k.field_71446_o.func_110577_a(TEXTURE);

            int burnTicks = tile.getBurnTicks();
            int fuelTicks = tile.getFuelTicks();
            if (burnTicks > 0 && fuelTicks > 0) {
                // The flame grows with burnTicks * 13 / fuelTicks, capped at 12: burnTicks 50 of
                // fuelTicks 100 gives 6, so the sprite is drawn from y 43 with height 7; a full
                // 100 of 100 gives 13, capped to 12, drawing from y 37 with height 13.
                int flame = Math.min(12, burnTicks * 13 / fuelTicks);
                // The height is flame + 1, so even a flame of 0 draws one pixel row while fuel is
                // burning.
                func_73729_b(FLAME_X, 49 - flame, 176, 12 - flame, 14, flame + 1);
            }
            // Clamping the batch length to at least 1 keeps the division defined when the config
            // value is 0 or negative.
            int batch = Math.max(1, ConfigHandler.DISTILLERY_TICKS_PER_BATCH);
            // Progress 100 with a batch of 200 gives 100 * 12 / 200 = 6 pixels of arrow, never
            // more than the 12-pixel arrow width.
            int arrow = Math.min(ARROW_W, tile.getProgress() * ARROW_W / batch);
            if (arrow > 0) {
                func_73729_b(ARROW_X, ARROW_Y, 176, 16, arrow, ARROW_H);
            }
            waterView.draw(this, tile.getWater());
            outputView.draw(this, tile.getOutput());

            field_146289_q.func_85187_a(title, 54, 5, 0x373737, false);
        } finally {
            GL11.glPopAttrib();
        }
        // Called after the pop so the hint sets and restores its own GL state.
        drawCatalystHint();
    }

    /**
     * Paints the eligible catalyst, greyed out, onto the empty catalyst slot so the
     * player knows what to put there. Drawn only while the slot is empty.
     */
    private void drawCatalystHint() {
        ItemStack hint = DistilleryItems.catalystHint();
        // Nothing is drawn when there is no hint item or the catalyst slot already holds a stack.
        if (hint == null || tile.func_70301_a(TileDistillery.SLOT_CATALYST) != null) {
            return;
        }
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT
                | GL11.GL_LIGHTING_BIT);
        try {
            // Item lighting is on only while the item icon renders, then turned off again.
            RenderHelper.func_74520_c();
            GL11.glEnable(GL12.GL_RESCALE_NORMAL);
            field_146296_j.func_77015_a(field_146289_q, field_146297_k.func_110434_K(),
                    hint, CATALYST_X, CATALYST_Y);
            RenderHelper.func_74518_a();
            GL11.glDisable(GL11.GL_LIGHTING);
            // With lighting and depth testing off, the translucent grey rectangle is laid over the
            // icon just drawn, which makes it look greyed out.
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            func_73734_a(CATALYST_X, CATALYST_Y, CATALYST_X + 16, CATALYST_Y + 16, 0xAA8B8B8B);
        } catch (RuntimeException e) {
            // A failed icon lookup must not break the whole GUI; the slot still works.
        } finally {
            GL11.glPopAttrib();
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);
        // Mouse coordinates are made relative to the GUI's top-left corner, the same frame the
        // regions below use.
        int x = mouseX - field_147003_i;
        int y = mouseY - field_147009_r;
        // Only the first matching region shows a tooltip; the catalyst tip also needs the slot to
        // be empty.
        if (inside(x, y, 8, 8, 16, 72)) {
            refreshTip(waterTip, tile.getWater(), true);
            drawHoveringText(waterTip, mouseX, mouseY, field_146289_q);
        } else if (inside(x, y, 152, 8, 16, 72)) {
            refreshTip(outputTip, tile.getOutput(), false);
            drawHoveringText(outputTip, mouseX, mouseY, field_146289_q);
        } else if (inside(x, y, CATALYST_X, CATALYST_Y, 16, 16)
                && tile.func_70301_a(TileDistillery.SLOT_CATALYST) == null) {
            // The empty catalyst slot tells which item it takes.
            drawHoveringText(catalystTip, mouseX, mouseY, field_146289_q);
        }
    }

    private static boolean inside(int x, int y, int left, int top, int width, int height) {
        // The ranges are half-open: a region at left 8 with width 16 covers x 8 to 23.
        return x >= left && x < left + width && y >= top && y < top + height;
    }

    private void refreshTip(List<String> tip, FluidTank tank, boolean input) {
        int amount = tank.getFluidAmount();
        int shown = input ? shownWater : shownOutput;
        // Only the amount is compared, so a different fluid at the same amount keeps the old text.
        if (amount == shown) {
            return;
        }
        if (input) {
            shownWater = amount;
        } else {
            shownOutput = amount;
        }
        tip.clear();
        FluidStack fluid = tank.getFluid();
        // An empty tank names the expected fluid through the water or ethanol translation key,
        // picked by the input flag.
        tip.add(fluid != null && amount > 0 ? fluid.getLocalizedName()
                : I18n.func_135052_a(input ? "caltarix:gui.distillery.water"
                : "caltarix:gui.distillery.ethanol"));
        // An amount of 500 in a tank of capacity 8000 reads "500 / 8000 mB".
        tip.add(amount + " / " + tank.getCapacity() + " mB");
    }
}
