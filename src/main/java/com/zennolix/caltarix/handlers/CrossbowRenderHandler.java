package com.zennolix.caltarix.handlers;

import com.zennolix.caltarix.client.render.CrossbowHoldPose;
import com.zennolix.caltarix.client.render.CrossbowRenderState;
import com.zennolix.caltarix.client.render.RendererItemClockworkCrossbow;
import com.zennolix.caltarix.common.CrossbowAnimation;
import com.zennolix.caltarix.common.CrossbowLogic;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.item.ItemCrossbow;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.FOVUpdateEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;

@SideOnly(Side.CLIENT)
public class CrossbowRenderHandler
{
	@SubscribeEvent
	public void onRenderTick(TickEvent.RenderTickEvent event)
	{
		if (event.phase == TickEvent.Phase.START) {
			// Cached at the start of each frame so the item renderer can interpolate with this
			// frame's partial tick.
			RendererItemClockworkCrossbow.partialTicks = event.renderTickTime;
		}
	}

	// Scratch state for onFovUpdate.
	private final CrossbowRenderState fovState = new CrossbowRenderState();

	@SubscribeEvent
	public void onFovUpdate(FOVUpdateEvent event)
	{
		EntityPlayerSP player = event.entity;
		if (player == null || !ConfigHandler.CROSSBOW_ENABLED) return;

		ItemStack stack = player.func_70694_bm();
		if (!isHoldingCrossbow(stack)) return;

		fovState.update(stack);
		// Zoom only in mode 2 with the bipod deployed.
		if (ItemCrossbow.effectiveMode(fovState.mode) != CrossbowLogic.MODE_SNIPER) return;
		if (ItemCrossbow.isBipodDeployed(player)) {
			// This multiplies instead of assigning, so FOV changes made earlier in the event still
			// apply.
			event.newfov *= ConfigHandler.SNIPER_ZOOM;
		}
	}

	// Scratch state for onRenderPlayer; independent of fovState so the two
	// handlers can't trash each other's output.
	private final CrossbowRenderState poseState = new CrossbowRenderState();
	// The renderer whose models have the hold pose installed.
	private RenderPlayer hookedRenderer;

	/**
	 * Puts the player's models into the crossbow hold pose with recoil.
	 * Runs at {@code LOWEST} priority, so it is skipped when an earlier
	 * handler cancels the event.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public void onRenderPlayer(RenderPlayerEvent.Pre event)
	{
		// Clears any pose left by a render that never reached Post, such as one whose Pre an
		// earlier handler cancelled.
		CrossbowHoldPose.end();
		try {
			RenderPlayer renderer = event.renderer;
			// The class must match exactly, so subclasses of RenderPlayer are skipped and their
			// models stay untouched.
			if (renderer == null || renderer.getClass() != RenderPlayer.class) return;

			EntityPlayer player = event.entityPlayer;
			ItemStack stack = player != null ? player.func_70694_bm() : null;
			if (!isHoldingCrossbow(stack)) return;

			// Raise the arms into the aiming pose on every model; guard each
			// against a null model.
			if (renderer.field_77109_a != null) renderer.field_77109_a.field_78118_o = true;
			if (renderer.field_77108_b != null) renderer.field_77108_b.field_78118_o = true;
			if (renderer.field_77111_i != null) renderer.field_77111_i.field_78118_o = true;

			// Install the hold pose once per distinct renderer instance.
			if (renderer != hookedRenderer) {
				// Only the latest renderer is tracked, so switching to a new instance installs the
				// pose on its models once.
				CrossbowHoldPose.install(renderer.field_77109_a);
				CrossbowHoldPose.install(renderer.field_77108_b);
				CrossbowHoldPose.install(renderer.field_77111_i);
				hookedRenderer = renderer;
			}

			poseState.update(stack);
			float pt = event.partialRenderTick;
			// Recoil from the time since the last shot.
			float recoil = CrossbowAnimation.recoil(CrossbowAnimation.sinceShot(player.field_70170_p.func_82737_E(), pt, poseState.lastShot));
			// Steady hold in mode 2 with the bipod deployed.
			boolean steady = ItemCrossbow.effectiveMode(poseState.mode) == CrossbowLogic.MODE_SNIPER && ItemCrossbow.isBipodDeployed(player);
			// Beginning the pose is the last step, so a throw anywhere earlier leaves no pose
			// active.
			CrossbowHoldPose.begin(player, steady, recoil, player.field_70173_aa + pt);
		} catch (Throwable ignored) {
			// Any failure, including one from install or update, drops the pose instead of leaking
			// a half-set pose into later renders.
			CrossbowHoldPose.end();
		}
	}

	/** Ends the hold pose after the player has been rendered. */
	@SubscribeEvent
	public void onRenderPlayerPost(RenderPlayerEvent.Post event)
	{
		CrossbowHoldPose.end();
	}

	public static boolean isHoldingCrossbow(ItemStack held)
	{
		// A null stack counts as not holding; only the item is compared, not damage or NBT.
		return held != null && held.func_77973_b() == ModItems.cwxbow;
	}
}
