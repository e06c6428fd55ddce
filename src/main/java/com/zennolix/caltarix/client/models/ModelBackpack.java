package com.zennolix.caltarix.client.models;

import com.zennolix.caltarix.common.QuiverRules;
import com.zennolix.caltarix.common.RenderInfo;
import com.zennolix.caltarix.common.RenderInfoCache;
import com.zennolix.caltarix.config.ConfigHandler;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;

/**
 * The backpack, worn or placed. The tree holds no geometry for the backpack itself, so this draws only the quiver
 * of a backpack whose colour has one, with the arrows its fill shows.
 */
@SideOnly(Side.CLIENT)
public class ModelBackpack extends ModelWearable {

	// Centred on the wearer's back: the biped body spans x -4 to 4 and its back face is at z 2.
	private final QuiverParts quiver = new QuiverParts(this, -2F, 0F, 2F);

	/** Worn, the quiver turns with the body. */
	@Override
	public void render(Entity entity, float time, float speed, float normalAge, float yaw, float pitch, float size, ItemStack itemStack) {
		drawQuiver(itemStack, field_78115_e.field_78795_f, field_78115_e.field_78796_g, field_78115_e.field_78808_h, size);
	}

	@Override
	public void renderPlaced(ItemStack itemStack, float scale) {
		drawQuiver(itemStack, 0F, 0F, 0F, scale);
	}

	/** The quiver turned by the given angles, with no arrows when render.quiverArrows is off. */
	private void drawQuiver(ItemStack itemStack, float x, float y, float z, float scale) {
		RenderInfo info = RenderInfoCache.get(itemStack);
		if (!info.quiver) {
			return;
		}
		quiver.body.field_78795_f = x;
		quiver.body.field_78796_g = y;
		quiver.body.field_78808_h = z;
		quiver.render(scale, ConfigHandler.RENDER_QUIVER_ARROWS ? QuiverRules.arrowsDrawn(info.quiverLevel) : 0);
	}
}
