// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;

/** A humanoid: head, body and two arms, posed from the look angles and the walk cycle. */
public class ModelBiped extends ModelBase {
    private static final float DEG = (float) (Math.PI / 180.0);

    public ModelRenderer field_78116_c;
    public ModelRenderer field_78115_e;
    public ModelRenderer field_78112_f;
    public ModelRenderer field_78113_g;
    /** Both arms point forward along the look, as when drawing a bow. */
    public boolean field_78118_o;

    public ModelBiped() {
        this(0.0F);
    }

    /** @param inflate how far each box is grown on every side (armour layers use 0.5 and 1). */
    public ModelBiped(float inflate) {
        field_78116_c = new ModelRenderer(this, 0, 0);
        field_78116_c.func_78790_a(-4.0F, -8.0F, -4.0F, 8, 8, 8, inflate);
        field_78115_e = new ModelRenderer(this, 16, 16);
        field_78115_e.func_78790_a(-4.0F, 0.0F, -2.0F, 8, 12, 4, inflate);
        field_78112_f = new ModelRenderer(this, 40, 16);
        field_78112_f.func_78790_a(-3.0F, -2.0F, -2.0F, 4, 12, 4, inflate);
        field_78113_g = new ModelRenderer(this, 40, 16);
        field_78113_g.field_78809_i = true;
        field_78113_g.func_78790_a(-1.0F, -2.0F, -2.0F, 4, 12, 4, inflate);
        resetPivots();
    }

    private void resetPivots() {
        field_78116_c.func_78793_a(0.0F, 0.0F, 0.0F);
        field_78115_e.func_78793_a(0.0F, 0.0F, 0.0F);
        field_78112_f.func_78793_a(-5.0F, 2.0F, 0.0F);
        field_78113_g.func_78793_a(5.0F, 2.0F, 0.0F);
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float age, float headYaw,
            float headPitch, float scale) {
        func_78087_a(limbSwing, limbSwingAmount, age, headYaw, headPitch, scale, entity);
        field_78116_c.func_78785_a(scale);
        field_78115_e.func_78785_a(scale);
        field_78112_f.func_78785_a(scale);
        field_78113_g.func_78785_a(scale);
    }

    /** Head follows the look (degrees in), arms swing opposite each other with the walk. */
    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float age, float headYaw, float headPitch,
            float scale, Entity entity) {
        resetPivots();
        field_78116_c.field_78796_g = headYaw * DEG;
        field_78116_c.field_78795_f = headPitch * DEG;
        float swing = (float) Math.cos(limbSwing * 0.6662F) * limbSwingAmount;
        field_78112_f.field_78795_f = -swing;
        field_78113_g.field_78795_f = swing;
        field_78112_f.field_78796_g = 0.0F;
        field_78113_g.field_78796_g = 0.0F;
        field_78112_f.field_78808_h = 0.0F;
        field_78113_g.field_78808_h = 0.0F;
        if (field_78118_o) {
            field_78112_f.field_78796_g = field_78116_c.field_78796_g - 0.1F;
            field_78113_g.field_78796_g = field_78116_c.field_78796_g + 0.5F;
            field_78112_f.field_78795_f = field_78116_c.field_78795_f - (float) (Math.PI / 2);
            field_78113_g.field_78795_f = field_78116_c.field_78795_f - (float) (Math.PI / 2);
        }
    }
}
