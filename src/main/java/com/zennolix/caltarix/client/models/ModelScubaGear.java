/*
 * Builds wearable scuba gear as two groups: back, a tank rig of eighteen child parts, and face, a
 * mask and hose set of six. The constructor creates back and face as empty parts at texture offset
 * 0,0 and hangs every piece under one of them. When worn, func_78088_a calls copy with
 * field_78115_e and back, and with field_78116_c and face, then draws both groups. renderPlaced
 * draws back alone after zeroing six of its fields. Both worn render entry points end in the same
 * drawing code.
 */
package com.zennolix.caltarix.client.models;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;

/**
 * Scuba gear model.
 */
@SideOnly(Side.CLIENT)
public class ModelScubaGear extends ModelWearable {

	private final ModelRenderer back;
	private final ModelRenderer face;

	public ModelScubaGear() {
		field_78090_t = 64;
		field_78089_u = 64;

		// back and face are given no box of their own; they serve only as parents for the pieces
		// added at the end of the constructor.
		back = new ModelRenderer(this, 0, 0);
		face = new ModelRenderer(this, 0, 0);

		ModelRenderer backPlate = new ModelRenderer(this, 12, 10);
		backPlate.func_78790_a(-4F, 0.5F, 2F, 8, 8, 1, 0F);

		ModelRenderer strapTopL = new ModelRenderer(this, 36, 10);
		strapTopL.func_78790_a(-3.5F, -0.5F, -2.5F, 2, 1, 6, 0F);

		ModelRenderer strapTopR = new ModelRenderer(this, 36, 10);
		strapTopR.func_78790_a(1.5F, -0.5F, -2.5F, 2, 1, 6, 0F);

		ModelRenderer strapFrontL = new ModelRenderer(this, 30, 10);
		strapFrontL.func_78790_a(-3.5F, 0.5F, -2.5F, 2, 7, 1, 0F);

		ModelRenderer strapFrontR = new ModelRenderer(this, 30, 10);
		strapFrontR.func_78790_a(1.5F, 0.5F, -2.5F, 2, 7, 1, 0F);

		ModelRenderer buckle = new ModelRenderer(this, 56, 13);
		buckle.func_78790_a(-1.5F, 3.5F, -2.5F, 3, 1, 1, 0F);

		ModelRenderer tankL = new ModelRenderer(this, 0, 0);
		tankL.func_78790_a(-3.5F, 0.5F, 3F, 3, 10, 3, 0F);

		ModelRenderer tankR = new ModelRenderer(this, 0, 0);
		tankR.func_78790_a(0.5F, 0.5F, 3F, 3, 10, 3, 0F);

		ModelRenderer capTopL = new ModelRenderer(this, 56, 10);
		capTopL.func_78790_a(-3F, -0.5F, 3.5F, 2, 1, 2, 0F);

		ModelRenderer capTopR = new ModelRenderer(this, 56, 10);
		capTopR.func_78790_a(1F, -0.5F, 3.5F, 2, 1, 2, 0F);

		ModelRenderer capBotL = new ModelRenderer(this, 56, 10);
		capBotL.func_78790_a(-3F, 10.5F, 3.5F, 2, 1, 2, 0F);

		ModelRenderer capBotR = new ModelRenderer(this, 56, 10);
		capBotR.func_78790_a(1F, 10.5F, 3.5F, 2, 1, 2, 0F);

		ModelRenderer bandTop = new ModelRenderer(this, 36, 17);
		bandTop.func_78790_a(-4F, 2.5F, 2.5F, 8, 1, 4, 0F);

		ModelRenderer bandBot = new ModelRenderer(this, 36, 17);
		bandBot.func_78790_a(-4F, 7.5F, 2.5F, 8, 1, 4, 0F);

		ModelRenderer manifold = new ModelRenderer(this, 52, 15);
		manifold.func_78790_a(-2.5F, -1.5F, 4F, 5, 1, 1, 0F);

		ModelRenderer valveL = new ModelRenderer(this, 8, 13);
		valveL.func_78790_a(-2.5F, -2.5F, 4F, 1, 1, 1, 0F);

		ModelRenderer valveR = new ModelRenderer(this, 8, 13);
		valveR.func_78790_a(1.5F, -2.5F, 4F, 1, 1, 1, 0F);

		ModelRenderer hoseUp = new ModelRenderer(this, 52, 10);
		hoseUp.func_78790_a(1.5F, -5.5F, 4.5F, 1, 4, 1, 0F);

		// visor and strap are the only pieces with a non-zero last argument (0.2F and 0.6F); every
		// other piece passes 0F.
		ModelRenderer visor = new ModelRenderer(this, 0, 19);
		visor.func_78790_a(-4F, -6F, -5F, 8, 4, 1, 0.2F);

		ModelRenderer strap = new ModelRenderer(this, 12, 0);
		strap.func_78790_a(-4F, -5.5F, -4F, 8, 2, 8, 0.6F);

		ModelRenderer regulator = new ModelRenderer(this, 0, 13);
		regulator.func_78790_a(-1.5F, -2.5F, -5.5F, 3, 2, 1, 0F);

		ModelRenderer hoseSide = new ModelRenderer(this, 44, 0);
		hoseSide.func_78790_a(4F, -3.5F, -5F, 1, 1, 9, 0F);

		ModelRenderer hoseFront = new ModelRenderer(this, 0, 16);
		hoseFront.func_78790_a(1.5F, -3.5F, -5.5F, 3, 1, 1, 0F);

		ModelRenderer hoseBack = new ModelRenderer(this, 0, 16);
		hoseBack.func_78790_a(2F, -3.5F, 4F, 3, 1, 1, 0F);

		// The group a piece joins decides which of the two copy calls in func_78088_a it is tied
		// to. It also decides whether renderPlaced draws it, since only back's children appear
		// there.
		back.func_78792_a(backPlate);
		back.func_78792_a(strapTopL);
		back.func_78792_a(strapTopR);
		back.func_78792_a(strapFrontL);
		back.func_78792_a(strapFrontR);
		back.func_78792_a(buckle);
		back.func_78792_a(tankL);
		back.func_78792_a(tankR);
		back.func_78792_a(capTopL);
		back.func_78792_a(capTopR);
		back.func_78792_a(capBotL);
		back.func_78792_a(capBotR);
		back.func_78792_a(bandTop);
		back.func_78792_a(bandBot);
		back.func_78792_a(manifold);
		back.func_78792_a(valveL);
		back.func_78792_a(valveR);
		back.func_78792_a(hoseUp);

		face.func_78792_a(visor);
		face.func_78792_a(strap);
		face.func_78792_a(regulator);
		face.func_78792_a(hoseSide);
		face.func_78792_a(hoseFront);
		face.func_78792_a(hoseBack);
	}

	/**
	 * itemStack is ignored, and the other seven arguments are forwarded unchanged, so both entry
	 * points give identical output.
	 */
	@Override
	public void render(Entity entity, float time, float speed, float normalAge, float yaw, float pitch, float size, ItemStack itemStack) {
		// just make sure both render methods do the exact same thingy
		func_78088_a(entity, time, speed, normalAge, yaw, pitch, size);
	}

	@Override
	public void func_78088_a(Entity entity, float time, float speed, float normalAge, float yaw, float pitch, float size) {
		// A null entity counts as not sneaking, so the model can still be drawn without an entity.
		boolean sneak = (entity != null && entity.func_70093_af());
		copy(field_78115_e, back);
		copy(field_78116_c, face);
		// This runs after copy, so the sneak offset replaces whatever value copy left on face: a
		// sneaking entity gives 1, any other case 0. back gets no such adjustment.
		face.field_78797_d = (sneak ? 1F : 0F);
		back.func_78785_a(size);
		face.func_78785_a(size);
	}

	public void renderPlaced(float scale) {
		// All six fields are reset before drawing, so values left by an earlier worn render, which
		// runs copy on back, do not carry over. face is never drawn here.
		back.field_78796_g = 0F;
		back.field_78795_f = 0F;
		back.field_78808_h = 0F;
		back.field_78797_d = 0F;
		back.field_78800_c = 0F;
		back.field_78798_e = 0F;
		back.func_78785_a(scale);
	}

}
