/*
 * Raises the biped's right arm to follow the head while a telescope pose is active. install
 * replaces the model's right arm with an Arm wrapper that takes over the original part's boxes,
 * children, texture and placement. On each render, if begin has set a posing entity, the wrapper
 * overwrites its rotation from the head angles before drawing. The state is static and shared by
 * every wrapped model, so each one rendered between begin and end is posed.
 */
package com.zennolix.caltarix.client.render;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

@SideOnly(Side.CLIENT)
public final class TelescopePose {

    /**
     * Radians: the lift is about 110°, and crouching adds another 15°.
     */
    private static final float ARM_LIFT = 1.9198f;
    private static final float CROUCH_LIFT = 0.2617994f;
    private static final float ARM_TURN = 0.2617994f;
    private static final float MIN_X = -2.4f;
    private static final float MAX_X = 3.3f;

    /**
     * Lets the wrapper be built without adding it to any real model's part list.
     */
    private static final ModelBase DETACHED = new ModelBase() { };

    private static Entity posing;
    private static boolean crouching;

    private TelescopePose() {}

    public static void install(ModelBiped model) {
        // The instanceof check keeps a second install from wrapping an existing wrapper.
        if (model == null || model.field_78112_f == null || model.field_78112_f instanceof Arm) {
            return;
        }
        model.field_78112_f = new Arm(model, model.field_78112_f);
    }

    public static void begin(Entity player, boolean crouched) {
        posing = player;
        crouching = crouched;
    }

    public static void end() {
        posing = null;
    }

    private static void apply(ModelBiped model) {
        // Example: with head pitch 0, the aim is -1.9198, or -2.1816 when crouching. A head pitch
        // of -0.6 while crouching gives -2.78, which is clamped to -2.4.
        float aim = model.field_78116_c.field_78795_f - ARM_LIFT - (crouching ? CROUCH_LIFT : 0f);

        ModelRenderer arm = model.field_78112_f;
        arm.field_78795_f = Math.max(MIN_X, Math.min(MAX_X, aim));
        // The arm turns with the head, offset 15° toward the body.
        arm.field_78796_g = model.field_78116_c.field_78796_g - ARM_TURN;
        arm.field_78808_h = 0f;
    }

    private static final class Arm extends ModelRenderer {

        private final ModelBiped model;

        Arm(ModelBiped model, ModelRenderer base) {
            super(DETACHED);
            this.model = model;
            // These assignments share the base part's box and child lists rather than copying
            // them, so both parts point at the same geometry.
            field_78801_a = base.field_78801_a;
            field_78799_b = base.field_78799_b;
            field_78804_l = base.field_78804_l;
            field_78805_m = base.field_78805_m;
            field_78809_i = base.field_78809_i;
            field_78806_j = base.field_78806_j;
            field_78807_k = base.field_78807_k;
            field_82906_o = base.field_82906_o;
            field_82908_p = base.field_82908_p;
            field_82907_q = base.field_82907_q;
            field_78800_c = base.field_78800_c;
            field_78797_d = base.field_78797_d;
            field_78798_e = base.field_78798_e;
            field_78795_f = base.field_78795_f;
            field_78796_g = base.field_78796_g;
            field_78808_h = base.field_78808_h;
        }

        @Override
        public void func_78785_a(float scale) {
            // Only posing is checked, not which entity is drawing, so the rotation is overwritten
            // before the normal part render runs.
            if (posing != null) {
                apply(model);
            }
            super.func_78785_a(scale);
        }
    }
}
