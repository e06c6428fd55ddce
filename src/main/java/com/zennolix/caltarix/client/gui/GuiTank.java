package com.zennolix.caltarix.client.gui;

import codechicken.lib.render.FluidQuads;

import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.inventory.widget.WidgetType;
import com.zennolix.caltarix.inventory.widget.WidgetTypes;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.util.IIcon;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;

import org.lwjgl.opengl.GL11;

/**
 * One tank's view in a GUI: the fluid drawn up to its level inside a rectangle, the hover test
 * and the tooltip. The render type (ConfigHandler.GUI_TANK_RENDER) picks how the fluid is drawn:
 * 1 paints its colour, 2 stretches its icon over the level, 3 tiles the icon at its own 16 pixels
 * and crops the top row at the level. A fluid without an icon is painted in its colour.
 */
@SideOnly(Side.CLIENT)
public class GuiTank
{
    private static final int TILE = 16;
    private static final int TEXT_COLOR = 0x373737;

    private final int x;
    private final int y;
    private final int height;
    private final int width;
    private final int renderType;

    /** The tank given to the last draw, which the tooltip describes. */
    private FluidTank tank;
    private final List<String> tooltip = new ArrayList<String>();

    public GuiTank(int x, int y, int height, int width, int renderType)
    {
        this.x = x;
        this.y = y;
        this.height = height;
        this.width = width;
        this.renderType = renderType;
    }

    /** The widgets of the layout that show a tank, in layout order. */
    public static int[] widgets(WidgetLayout layout)
    {
        int[] found = new int[layout.count()];
        int n = 0;
        for (int w = 0; w < layout.count(); w++)
        {
            if (WidgetTypes.get(layout.kind(w)).tank(layout, w) != WidgetType.NO_TANK)
            {
                found[n++] = w;
            }
        }
        return Arrays.copyOf(found, n);
    }

    /** One view per widget, over the widget's rectangle. */
    public static GuiTank[] views(WidgetLayout layout, int[] widgets)
    {
        GuiTank[] views = new GuiTank[widgets.length];
        for (int i = 0; i < widgets.length; i++)
        {
            int w = widgets[i];
            views[i] = new GuiTank(layout.x(w), layout.y(w), layout.h(w), layout.w(w), ConfigHandler.GUI_TANK_RENDER);
        }
        return views;
    }

    /**
     * Draws the tank's fluid, and its contents under it unless they show as hovering text. Called
     * from the foreground layer, so in GUI coordinates.
     */
    public void draw(GuiWithTanks gui, FluidTank tank)
    {
        this.tank = tank;
        FluidStack fluid = tank.getFluid();
        if (fluid != null && fluid.amount > 0 && tank.getCapacity() > 0)
        {
            // At least one pixel, so a little fluid in a big tank still shows.
            int level = Math.max(1, Math.min(height, fluid.amount * height / tank.getCapacity()));
            IIcon icon = fluid.getFluid().getIcon();
            if (renderType == 1 || icon == null)
            {
                Gui.func_73734_a(x, y + height - level, x + width, y + height, 0xFF000000 | fluid.getFluid().getColor(fluid));
            }
            else
            {
                drawIcon(gui.getZLevel(), icon, level);
            }
        }
        if (!ConfigHandler.HOVERING_TEXT_TANKS)
        {
            drawText();
        }
    }

    private void drawIcon(double z, IIcon icon, int level)
    {
        Minecraft.func_71410_x().func_110434_K().func_110577_a(TextureMap.field_110575_b);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        float u0 = icon.func_94209_e();
        float u1 = icon.func_94212_f();
        float v0 = icon.func_94206_g();
        float v1 = icon.func_94210_h();
        int bottom = y + height;
        Tessellator t = Tessellator.field_78398_a;
        t.func_78382_b();
        if (renderType == 2)
        {
            t.func_78374_a(x, bottom, z, u0, v1);
            t.func_78374_a(x + width, bottom, z, u1, v1);
            t.func_78374_a(x + width, bottom - level, z, u1, v0);
            t.func_78374_a(x, bottom - level, z, u0, v0);
        }
        else
        {
            // Cells rise from the bottom, each starting at the icon's bottom row.
            FluidQuads.quad(t::func_78374_a, x, bottom, z, width, 0, 0, 0, -level, 0, u0, u1 - u0, v1, v1 - v0, TILE);
        }
        t.func_78381_a();
    }

    /** The tooltip lines at half size, centred under the tank. */
    private void drawText()
    {
        FontRenderer font = Minecraft.func_71410_x().field_71466_p;
        List<String> lines = getTankTooltip();
        GL11.glPushMatrix();
        GL11.glScalef(0.5F, 0.5F, 1.0F);
        for (int i = 0; i < lines.size(); i++)
        {
            String line = lines.get(i);
            font.func_85187_a(line, 2 * x + width - font.func_78256_a(line) / 2, 2 * (y + height + 2) + i * 10, TEXT_COLOR, false);
        }
        GL11.glPopMatrix();
    }

    /** Whether the mouse, in screen coordinates, is over the tank. */
    public boolean inTank(GuiWithTanks gui, int mouseX, int mouseY)
    {
        int mx = mouseX - gui.getLeft();
        int my = mouseY - gui.getTop();
        return mx >= x && mx < x + width && my >= y && my < y + height;
    }

    /** The fluid's name when there is fluid, then amount and capacity; empty before the first draw. */
    public List<String> getTankTooltip()
    {
        tooltip.clear();
        if (tank != null)
        {
            FluidStack fluid = tank.getFluid();
            if (fluid != null && fluid.amount > 0)
            {
                tooltip.add(fluid.getLocalizedName());
            }
            tooltip.add(tank.getFluidAmount() + " / " + tank.getCapacity() + " mB");
        }
        return tooltip;
    }
}
