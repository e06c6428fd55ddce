package com.zennolix.caltarix.client.models;

import com.zennolix.caltarix.entity.EntityFriendlySpider;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.model.ModelSpider;
import net.minecraft.entity.Entity;

/**
 * Keeps the FriendlySpider body at a fixed height and lowers it toward the
 * ground while the spider is sitting.
 */
@SideOnly(Side.CLIENT)
public class ModelTamedSpider extends ModelSpider {

    /** Y the body and legs are held at while standing. */
    private static final float STANDING_Y = 15F;

    /** Y the body lowers to while sitting. */
    private static final float SITTING_Y = 19F;

    /** Side-to-side splay, in radians, of each leg pair while sitting. */
    private static final float SITTING_LEG_DROP = 0.2F;

    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float age, float headYaw, float headPitch, float scale, Entity entity) {
        // Call super first so the vanilla pose is computed and the heights and angles below
        // replace it.
        super.func_78087_a(limbSwing, limbSwingAmount, age, headYaw, headPitch, scale, entity);

        // Entities that are not EntityFriendlySpider always use the standing pose.
        boolean sitting = entity instanceof EntityFriendlySpider && ((EntityFriendlySpider) entity).isSitting();
        float y = sitting ? SITTING_Y : STANDING_Y;

        // The three body parts share one Y, so they stay joined whether standing or sitting.
        field_78209_a.field_78797_d = y;
        field_78207_b.field_78797_d = y;
        field_78208_c.field_78797_d = y;

        // Signs alternate -1, 1 so each leg pair splays in opposite directions.
        setLeg(field_78205_d, y, sitting, -1);
        setLeg(field_78206_e, y, sitting, 1);
        setLeg(field_78203_f, y, sitting, -1);
        setLeg(field_78204_g, y, sitting, 1);
        setLeg(field_78212_h, y, sitting, -1);
        setLeg(field_78213_i, y, sitting, 1);
        setLeg(field_78210_j, y, sitting, -1);
        setLeg(field_78211_k, y, sitting, 1);

        if (sitting) {
            // Keep the head level while sitting.
            field_78209_a.field_78795_f = 0F;
        }
    }

    private static void setLeg(ModelRenderer leg, float y, boolean sitting, int side) {
        leg.field_78797_d = y;
        if (sitting) {
            // Only set while sitting. When standing, the angle is left as super set it earlier in
            // this call.
            leg.field_78808_h = side * SITTING_LEG_DROP;
        }
    }
}
