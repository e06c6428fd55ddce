package com.zennolix.caltarix.client.models;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;

/**
 * Base of the models worn on the back. The inherited biped parts only carry the wearer's pose; a
 * wearable draws its own parts alone, worn or placed on the ground as a block. This base has none,
 * so a model built from it as is draws nothing.
 */
@SideOnly(Side.CLIENT)
public abstract class ModelWearable extends ModelBiped {

	/**
	 * Draws the worn model. The stack lets a model show what the worn item holds.
	 */
	public void render(Entity entity, float time, float speed, float normalAge, float yaw, float pitch, float size, ItemStack itemStack) {
		func_78088_a(entity, time, speed, normalAge, yaw, pitch, size);
	}

	/**
	 * The biped's own boxes are never drawn: only a subclass's parts are.
	 */
	@Override
	public void func_78088_a(Entity entity, float time, float speed, float normalAge, float yaw, float pitch, float size) {
	}

	/**
	 * Draws the model placed as a block. The stack lets a model show the placed item's state; a
	 * model that does not depend on it draws as {@link #renderPlaced(float)}.
	 */
	public void renderPlaced(ItemStack itemStack, float scale) {
		renderPlaced(scale);
	}

	public void renderPlaced(float scale) {
	}

	/**
	 * This copies the three fields that ModelGrapple.setRotateAngle writes, plus field_78800_c,
	 * field_78797_d and field_78798_e. from is left unchanged.
	 */
	public static void copy(ModelRenderer from, ModelRenderer to) {
		to.field_78795_f = from.field_78795_f;
		to.field_78796_g = from.field_78796_g;
		to.field_78808_h = from.field_78808_h;
		to.field_78800_c = from.field_78800_c;
		to.field_78797_d = from.field_78797_d;
		to.field_78798_e = from.field_78798_e;
	}
}
