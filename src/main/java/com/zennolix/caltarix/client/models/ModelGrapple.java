/*
 * Builds a grapple out of an eye, a shank and four teeth, each tooth carrying a barb. The
 * constructor makes every part as a local, passes each barb to its tooth with func_78792_a, then
 * stores only the six top-level parts in final fields. render(float) then passes the same scale to
 * each of those six in turn.
 */
package com.zennolix.caltarix.client.models;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

/**
 * Model used to render a grapple.
 */
@SideOnly(Side.CLIENT)
public class ModelGrapple extends ModelBase {

	private final ModelRenderer eye;
	private final ModelRenderer shank;
	private final ModelRenderer tooth0;
	private final ModelRenderer tooth1;
	private final ModelRenderer tooth2;
	private final ModelRenderer tooth3;

	public ModelGrapple() {
		field_78090_t = 32;
		field_78089_u = 32;

		ModelRenderer eye = new ModelRenderer(this, 0, 0);
		eye.func_78790_a(-5F, -1F, -1F, 1, 2, 2, 0F);

		ModelRenderer shank = new ModelRenderer(this, 6, 0);
		shank.func_78790_a(-4F, -0.5F, -0.5F, 6, 1, 1, 0F);

		// Teeth start at x = 2, where the shank ends (its -4 start plus its width of 6). All four
		// teeth share texture offset 20,0 and differ only in rotation.
		ModelRenderer tooth0 = new ModelRenderer(this, 20, 0);
		tooth0.func_78793_a(2F, 0F, 0F);
		tooth0.func_78790_a(0F, -0.5F, -0.5F, 3, 1, 1, 0F);
		// tooth0 and tooth1 take opposite third angles, and tooth2 and tooth3 take opposite second
		// angles, so the teeth splay in mirrored pairs across two perpendicular planes.
		setRotateAngle(tooth0, 0F, 0F, 0.6981F);

		ModelRenderer barb0 = new ModelRenderer(this, 6, 2);
		// Each barb starts at x = 3, the end of a tooth of length 3. Its angle keeps its tooth's
		// sign but is larger (0.9599 against 0.6981).
		barb0.func_78793_a(3F, 0F, 0F);
		barb0.func_78790_a(0F, -0.5F, -0.5F, 2, 1, 1, 0F);
		setRotateAngle(barb0, 0F, 0F, 0.9599F);

		ModelRenderer tooth1 = new ModelRenderer(this, 20, 0);
		tooth1.func_78793_a(2F, 0F, 0F);
		tooth1.func_78790_a(0F, -0.5F, -0.5F, 3, 1, 1, 0F);
		setRotateAngle(tooth1, 0F, 0F, -0.6981F);

		ModelRenderer barb1 = new ModelRenderer(this, 6, 2);
		barb1.func_78793_a(3F, 0F, 0F);
		barb1.func_78790_a(0F, -0.5F, -0.5F, 2, 1, 1, 0F);
		setRotateAngle(barb1, 0F, 0F, -0.9599F);

		ModelRenderer tooth2 = new ModelRenderer(this, 20, 0);
		tooth2.func_78793_a(2F, 0F, 0F);
		tooth2.func_78790_a(0F, -0.5F, -0.5F, 3, 1, 1, 0F);
		setRotateAngle(tooth2, 0F, 0.6981F, 0F);

		ModelRenderer barb2 = new ModelRenderer(this, 6, 2);
		barb2.func_78793_a(3F, 0F, 0F);
		barb2.func_78790_a(0F, -0.5F, -0.5F, 2, 1, 1, 0F);
		setRotateAngle(barb2, 0F, 0.9599F, 0F);

		ModelRenderer tooth3 = new ModelRenderer(this, 20, 0);
		tooth3.func_78793_a(2F, 0F, 0F);
		tooth3.func_78790_a(0F, -0.5F, -0.5F, 3, 1, 1, 0F);
		setRotateAngle(tooth3, 0F, -0.6981F, 0F);

		ModelRenderer barb3 = new ModelRenderer(this, 6, 2);
		barb3.func_78793_a(3F, 0F, 0F);
		barb3.func_78790_a(0F, -0.5F, -0.5F, 2, 1, 1, 0F);
		setRotateAngle(barb3, 0F, -0.9599F, 0F);

		// Barbs are kept in no field, so this is the only place each one is passed on, to its own
		// tooth.
		tooth0.func_78792_a(barb0);
		tooth1.func_78792_a(barb1);
		tooth2.func_78792_a(barb2);
		tooth3.func_78792_a(barb3);

		this.eye = eye;
		this.shank = shank;
		this.tooth0 = tooth0;
		this.tooth1 = tooth1;
		this.tooth2 = tooth2;
		this.tooth3 = tooth3;
	}

	/**
	 * @param size Render scale passed to each part.
	 */
	public void render(float size) {
		eye.func_78785_a(size);
		shank.func_78785_a(size);
		tooth0.func_78785_a(size);
		tooth1.func_78785_a(size);
		tooth2.func_78785_a(size);
		tooth3.func_78785_a(size);
	}

	private static void setRotateAngle(ModelRenderer moddedPart, float x, float y, float z) {
		moddedPart.field_78795_f = x;
		moddedPart.field_78796_g = y;
		moddedPart.field_78808_h = z;
	}

}
