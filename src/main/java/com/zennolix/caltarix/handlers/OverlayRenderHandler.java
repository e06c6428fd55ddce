package com.zennolix.caltarix.handlers;

import com.zennolix.caltarix.common.RenderInfo;
import com.zennolix.caltarix.common.RenderInfoCache;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.entity.EntityInflatableBoat;
import com.zennolix.caltarix.util.Wearing;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;

import org.lwjgl.opengl.GL11;

/**
 * What the mod draws over the game: the player's potion effects in the top left corner (render.statusOverlay), and
 * right of the hotbar a gauge per tank of the worn backpack or gear, then one for the fuel of the motorized boat
 * the player rides (render.wearableOverlay).
 */
@SideOnly(Side.CLIENT)
public class OverlayRenderHandler extends Gui
{
	/** The inventory screen's texture, which holds the status icons under the window, 18 pixels each. */
	private static final ResourceLocation INVENTORY = new ResourceLocation("textures/gui/container/inventory.png");
	private static final int GAUGE_WIDTH = 6;
	private static final int GAUGE_HEIGHT = 20;

	@SubscribeEvent
	public void onRenderOverlay(RenderGameOverlayEvent.Post event)
	{
		Minecraft mc = Minecraft.func_71410_x();
		EntityPlayer player = mc.field_71439_g;
		if (event.type != RenderGameOverlayEvent.ElementType.ALL || player == null) return;
		// The debug screen takes the top left corner.
		if (ConfigHandler.STATUS_OVERLAY && !mc.field_71474_y.field_74330_P) {
			drawEffects(mc, player);
		}
		if (ConfigHandler.TANKS_OVERLAY) {
			drawTanks(mc, player, event.resolution);
		}
	}

	/** One row per effect: its icon, then its name and level over the time left. */
	private void drawEffects(Minecraft mc, EntityPlayer player)
	{
		FontRenderer font = mc.field_71466_p;
		int y = 2;
		for (Object o : player.func_70651_bq()) {
			PotionEffect effect = (PotionEffect) o;
			Potion potion = Potion.field_76425_a[effect.func_76456_a()];
			if (potion.func_76400_d()) {
				GL11.glColor4f(1F, 1F, 1F, 1F);
				mc.func_110434_K().func_110577_a(INVENTORY);
				int icon = potion.func_76392_e();
				func_73729_b(2, y, icon % 8 * 18, 198 + icon / 8 * 18, 18, 18);
			}
			String name = I18n.func_135052_a(potion.func_76393_a());
			if (effect.func_76458_c() > 0) {
				name += " " + I18n.func_135052_a("enchantment.level." + (effect.func_76458_c() + 1));
			}
			font.func_78261_a(name, 22, y, 0xFFFFFF);
			font.func_78261_a(Potion.func_76389_a(effect), 22, y + 9, 0x7F7F7F);
			y += 20;
		}
	}

	private void drawTanks(Minecraft mc, EntityPlayer player, ScaledResolution resolution)
	{
		int x = resolution.func_78326_a() / 2 + 91 + 4;
		int y = resolution.func_78328_b() - GAUGE_HEIGHT - 1;
		RenderInfo info = RenderInfoCache.get(Wearing.getWearingWearable(player));
		for (int i = 0; i < info.tankCount(); i++, x += GAUGE_WIDTH + 3) {
			drawGauge(mc, x, y, info.tankFluid(i), info.tankCapacity(i));
		}
		if (player.field_70154_o instanceof EntityInflatableBoat && ((EntityInflatableBoat) player.field_70154_o).isMotorized()) {
			FluidTank fuel = ((EntityInflatableBoat) player.field_70154_o).getFuelTank();
			drawGauge(mc, x, y, fuel.getFluid(), fuel.getCapacity());
		}
	}

	/** A dark frame filled from the bottom up to the tank's level with its fluid, or the fluid's colour. */
	private void drawGauge(Minecraft mc, int x, int y, FluidStack fluid, int capacity)
	{
		func_73734_a(x - 1, y - 1, x + GAUGE_WIDTH + 1, y + GAUGE_HEIGHT + 1, 0xA0000000);
		if (fluid == null || fluid.amount <= 0 || capacity <= 0) return;
		// At least one pixel, so a little fluid in a big tank still shows.
		int level = Math.max(1, Math.min(GAUGE_HEIGHT, fluid.amount * GAUGE_HEIGHT / capacity));
		IIcon icon = fluid.getFluid().getIcon();
		if (icon == null) {
			func_73734_a(x, y + GAUGE_HEIGHT - level, x + GAUGE_WIDTH, y + GAUGE_HEIGHT, 0xFF000000 | fluid.getFluid().getColor(fluid));
			return;
		}
		GL11.glColor4f(1F, 1F, 1F, 1F);
		mc.func_110434_K().func_110577_a(TextureMap.field_110575_b);
		func_94065_a(x, y + GAUGE_HEIGHT - level, icon, GAUGE_WIDTH, level);
	}
}
