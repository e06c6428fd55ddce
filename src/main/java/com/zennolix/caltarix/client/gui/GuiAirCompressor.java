package com.zennolix.caltarix.client.gui;

import com.zennolix.caltarix.block.TileAirCompressor;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.inventory.ContainerAirCompressor;
import com.zennolix.caltarix.util.Resources;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * Air Compressor tile interface. The air tank draws through GuiTank, the fuel
 * flame is read from the tile's burn/fuel ticks, and the labels are right-aligned
 * within a clamped range.
 */
@SideOnly(Side.CLIENT)
public class GuiAirCompressor extends GuiWithTanks {
    private static final ResourceLocation texture = Resources.guiTextures("guiAirCompressor");
    private static final GuiTank airTank = new GuiTank(8, 8, 72, 16, ConfigHandler.GUI_TANK_RENDER);
    private static final int LABEL_X = 65;
    private static final int LABEL_RIGHT = 169;

    private final String title;
    private final TileAirCompressor tile;
    /**
     * Starts at -1 so the first frame builds the label for any non-negative amount.
     */
    private int shownAir = -1;
    private String airLabel = "";

    public GuiAirCompressor(InventoryPlayer invPlayer, TileAirCompressor tileAirCompressor) {
        super(new ContainerAirCompressor(invPlayer, tileAirCompressor));
        tile = tileAirCompressor;
        title = I18n.func_135052_a("container.caltarix:airCompressor");
        field_146999_f = 176;
        field_147000_g = 166;
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        field_146297_k.field_71446_o.func_110577_a(texture);
        func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        int air = tile.getTank().getFluidAmount();
        // The label is re-translated only when the amount changes. A capacity change alone keeps
        // the old text.
        if (air != shownAir) {
            shownAir = air;
            airLabel = I18n.func_135052_a("caltarix:gui.scuba.air",
                    air, tile.getTank().getCapacity());
        }
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_BLEND);
        
        // Fuel burn indicator: the flame sprite next to the background at x 176
        // is drawn in proportion to the remaining burn ticks.
        if (tile.getBurnTicks() > 0 && tile.getFuelTicks() > 0) {
            field_146297_k.field_71446_o.func_110577_a(texture);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            // For example, burn 100 of fuel 200 gives 100*13/200 = 6. That draws 7 rows taken from
            // texture row 6.
            int flame = Math.min(12, tile.getBurnTicks() * 13 / tile.getFuelTicks());
            func_73729_b(78, 60 - flame, 176, 12 - flame, 14, flame + 1);
        }
        airTank.draw(this, tile.getTank());

        field_146289_q.func_85187_a(title, labelX(title), 6, 0x373737, false);
        field_146289_q.func_85187_a(airLabel, labelX(airLabel), 16, 0x373737, false);
    }

    /** Right-aligns a label to the right edge, clamped between x 52 and 65. */
    private int labelX(String text) {
        // Width 90 gives 169-90=79, clamped to 65. Width 110 gives 59, which stays. Width 130
        // gives 39, raised to 52.
        return Math.max(LABEL_X - 13, Math.min(LABEL_X, LABEL_RIGHT - field_146289_q.func_78256_a(text)));
    }
}
