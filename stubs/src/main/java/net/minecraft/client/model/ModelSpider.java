// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;

/** A spider: head, neck, body and eight legs splayed out to the sides, walking in pairs. */
public class ModelSpider extends ModelBase {
    private static final float DEG = (float) (Math.PI / 180.0);
    private static final float QUARTER = (float) (Math.PI / 4);

    public ModelRenderer field_78209_a;
    public ModelRenderer field_78207_b;
    public ModelRenderer field_78208_c;
    public ModelRenderer field_78205_d;
    public ModelRenderer field_78206_e;
    public ModelRenderer field_78203_f;
    public ModelRenderer field_78204_g;
    public ModelRenderer field_78212_h;
    public ModelRenderer field_78213_i;
    public ModelRenderer field_78210_j;
    public ModelRenderer field_78211_k;

    public ModelSpider() {
        float y = 15.0F;
        field_78209_a = new ModelRenderer(this, 32, 4);
        field_78209_a.func_78790_a(-4.0F, -4.0F, -8.0F, 8, 8, 8, 0.0F);
        field_78209_a.func_78793_a(0.0F, y, -3.0F);
        field_78207_b = new ModelRenderer(this, 0, 0);
        field_78207_b.func_78790_a(-3.0F, -3.0F, -3.0F, 6, 6, 6, 0.0F);
        field_78207_b.func_78793_a(0.0F, y, 0.0F);
        field_78208_c = new ModelRenderer(this, 0, 12);
        field_78208_c.func_78790_a(-5.0F, -4.0F, -6.0F, 10, 8, 12, 0.0F);
        field_78208_c.func_78793_a(0.0F, y, 9.0F);
        field_78205_d = leg(-1, y, 2.0F);
        field_78206_e = leg(1, y, 2.0F);
        field_78203_f = leg(-1, y, 1.0F);
        field_78204_g = leg(1, y, 1.0F);
        field_78212_h = leg(-1, y, 0.0F);
        field_78213_i = leg(1, y, 0.0F);
        field_78210_j = leg(-1, y, -1.0F);
        field_78211_k = leg(1, y, -1.0F);
    }

    /** A 16-long leg reaching out to the right (side 1) or the left (side -1) of its pivot. */
    private ModelRenderer leg(int side, float y, float z) {
        ModelRenderer leg = new ModelRenderer(this, 18, 0);
        leg.func_78790_a(side < 0 ? -15.0F : -1.0F, -1.0F, -1.0F, 16, 2, 2, 0.0F);
        leg.func_78793_a(4.0F * side, y, z);
        return leg;
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float age, float headYaw,
            float headPitch, float scale) {
        func_78087_a(limbSwing, limbSwingAmount, age, headYaw, headPitch, scale, entity);
        field_78209_a.func_78785_a(scale);
        field_78207_b.func_78785_a(scale);
        field_78208_c.func_78785_a(scale);
        for (ModelRenderer leg : legs()) {
            leg.func_78785_a(scale);
        }
    }

    /**
     * Head follows the look (degrees in). Legs, front to back, are splayed down and fanned out;
     * each pair swings and lifts in turn with the walk.
     */
    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float age, float headYaw, float headPitch,
            float scale, Entity entity) {
        field_78209_a.field_78796_g = headYaw * DEG;
        field_78209_a.field_78795_f = headPitch * DEG;
        ModelRenderer[] legs = legs();
        float[] fan = {QUARTER, QUARTER / 2, -QUARTER / 2, -QUARTER};
        float[] drop = {QUARTER, QUARTER * 0.74F, QUARTER * 0.74F, QUARTER};
        // The gait here differs from the host's. Here the pairs are offset by quarter turns, front
        // to back, with a positive cosine swing and a lift taken from half the phase. The host
        // offsets the pairs by 0, π, π/2 and 3π/2 and negates the swing. Its lift is the sine of
        // limbSwing × 0.6662 plus that offset.
        for (int pair = 0; pair < 4; pair++) {
            double phase = limbSwing * 0.6662F * 2.0F + pair * Math.PI / 2;
            float swing = (float) Math.cos(phase) * 0.4F * limbSwingAmount;
            float lift = Math.abs((float) Math.sin(phase / 2) * 0.4F) * limbSwingAmount;
            ModelRenderer left = legs[pair * 2];
            ModelRenderer right = legs[pair * 2 + 1];
            left.field_78808_h = -drop[pair] + lift;
            right.field_78808_h = drop[pair] - lift;
            left.field_78796_g = fan[pair] + swing;
            right.field_78796_g = -fan[pair] - swing;
        }
    }

    private ModelRenderer[] legs() {
        return new ModelRenderer[] {field_78205_d, field_78206_e, field_78203_f, field_78204_g,
                field_78212_h, field_78213_i, field_78210_j, field_78211_k};
    }
}
