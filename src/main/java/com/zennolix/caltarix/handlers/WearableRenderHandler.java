package com.zennolix.caltarix.handlers;

import caltarix.api.IBackWearableItem;

import com.zennolix.caltarix.client.models.ModelWearable;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.util.Wearing;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.RenderPlayerEvent;

/**
 * Draws the worn back item on the player (render.backpackOnPlayer): its wearable model with its texture, in the
 * pose of the player's body and head. The host calls this with the player's model space set up.
 */
@SideOnly(Side.CLIENT)
public class WearableRenderHandler
{
	private static final float SCALE = 1F / 16F;

	@SubscribeEvent
	public void onRenderPlayerSpecials(RenderPlayerEvent.Specials.Post event)
	{
		EntityPlayer player = event.entityPlayer;
		ItemStack worn = ConfigHandler.RENDER_BACKPACK_ON_PLAYER ? Wearing.getWearingWearable(player) : null;
		if (worn == null || !(worn.func_77973_b() instanceof IBackWearableItem)) return;
		IBackWearableItem item = (IBackWearableItem) worn.func_77973_b();
		ModelBiped model = item.getWearableModel(worn);
		if (model == null) return;

		// The wearable's biped parts only carry the pose: they take the one the player was just drawn in.
		ModelBiped wearer = event.renderer.field_77109_a;
		ModelWearable.copy(wearer.field_78115_e, model.field_78115_e);
		ModelWearable.copy(wearer.field_78116_c, model.field_78116_c);
		Minecraft.func_71410_x().func_110434_K().func_110577_a(item.getWearableTexture(worn));
		float pt = event.partialRenderTick;
		float swing = player.field_70754_ba - player.field_70721_aZ * (1F - pt);
		float amount = player.field_70722_aY + (player.field_70721_aZ - player.field_70722_aY) * pt;
		float yaw = player.field_70759_as - player.field_70761_aq;
		if (model instanceof ModelWearable) {
			((ModelWearable) model).render(player, swing, amount, player.field_70173_aa + pt, yaw, player.field_70125_A, SCALE, worn);
		} else {
			model.func_78088_a(player, swing, amount, player.field_70173_aa + pt, yaw, player.field_70125_A, SCALE);
		}
	}
}
