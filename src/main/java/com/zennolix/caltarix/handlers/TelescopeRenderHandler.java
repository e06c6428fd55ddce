package com.zennolix.caltarix.handlers;

import com.zennolix.caltarix.client.render.TelescopePose;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.item.ItemTelescope;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.FOVUpdateEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;

/**
 * While a player looks through the telescope: the view zooms in by ItemTelescope.ZOOM, and the
 * player is drawn holding it up to the eye.
 */
@SideOnly(Side.CLIENT)
public class TelescopeRenderHandler
{
	@SubscribeEvent
	public void onFovUpdate(FOVUpdateEvent event)
	{
		if (isLooking(event.entity)) {
			event.newfov *= ItemTelescope.ZOOM;
		}
	}

	// The renderer whose models have the telescope pose installed.
	private RenderPlayer hookedRenderer;

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public void onRenderPlayer(RenderPlayerEvent.Pre event)
	{
		TelescopePose.end();
		RenderPlayer renderer = event.renderer;
		// As for the crossbow, subclasses of RenderPlayer keep their own models untouched.
		if (renderer == null || renderer.getClass() != RenderPlayer.class || !isLooking(event.entityPlayer)) return;
		if (renderer != hookedRenderer) {
			TelescopePose.install(renderer.field_77109_a);
			TelescopePose.install(renderer.field_77108_b);
			TelescopePose.install(renderer.field_77111_i);
			hookedRenderer = renderer;
		}
		TelescopePose.begin(event.entityPlayer, event.entityPlayer.func_70093_af());
	}

	@SubscribeEvent
	public void onRenderPlayerPost(RenderPlayerEvent.Post event)
	{
		TelescopePose.end();
	}

	/** Whether the player is using the telescope it holds. */
	public static boolean isLooking(EntityPlayer player)
	{
		ItemStack held = player != null ? player.func_70694_bm() : null;
		return held != null && held.func_77973_b() == ModItems.telescope && player.func_71039_bw();
	}
}
