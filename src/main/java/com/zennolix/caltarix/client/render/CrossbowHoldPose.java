/*
 * Poses the biped's arms for holding a crossbow during one model render, using pose values from
 * CrossbowAnimation. install attaches an invisible Hook as a child part of the model body, so
 * apply runs when the body part draws its children. apply fills the shared pose array from the
 * head angles and writes the arm rotations and shoulder offsets. Callers bracket the render with
 * begin and end. isPosed then tells whether apply ran for that entity, and armToWeapon reuses the
 * same pose array to place the held weapon. All state is static, so one begin/end pair is active
 * at a time for every model.
 */
package com.zennolix.caltarix.client.render;

import com.zennolix.caltarix.common.CrossbowAnimation;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public final class CrossbowHoldPose {

    private static final float RAD_TO_DEG = 57.295776f;
    /**
     * A ModelRenderer constructor registers itself with the ModelBase it is given, so hooks are
     * built on this throwaway base and stay out of any real model's part list.
     */
    private static final ModelBase DETACHED = new ModelBase() { };
    /**
     * Scratch output of CrossbowAnimation.holdPose; it is only meaningful after apply has run
     * inside the current begin/end pair.
     */
    private static final float[] pose = new float[CrossbowAnimation.POSE_SIZE];

    private static Entity posing;
    private static boolean steady;
    private static float recoil;
    private static float age;
    private static boolean posed;

    private CrossbowHoldPose() {}

    public static void install(ModelBiped model) {
        if (model == null || model.field_78115_e == null) return;

        // Existing children are scanned so each model gets at most one Hook; a second Hook would
        // run apply twice and add the shoulder offsets twice.
        List children = model.field_78115_e.field_78805_m;

        if (children != null) {

            for (int i = 0; i < children.size(); i++) {

                if (children.get(i) instanceof Hook) return;
            }
        }
        model.field_78115_e.func_78792_a(new Hook(model));
    }

    public static void begin(Entity player, boolean steady, float recoil, float age) {
        posing = player;
        CrossbowHoldPose.steady = steady;
        CrossbowHoldPose.recoil = recoil;
        CrossbowHoldPose.age = age;
        // posed starts false, so isPosed reports true only once the Hook has actually run for this
        // entity.
        posed = false;
    }

    public static void end() {
        posing = null;
        posed = false;
    }

    public static boolean isPosed(Entity entity) {
        return posed && entity != null && entity == posing;
    }

    /**
     * Undoes the right-arm rotation by applying -X, -Y, -Z in reverse of the Z, Y, X order the
     * part uses, then adds the weapon's own yaw and pitch. Pose angles are radians and glRotatef
     * takes degrees, so a pose value of -1.5 becomes about -85.9°. The kick-back is a z shift
     * scaled by scale2d.
     */
    public static void armToWeapon(float scale2d) {
        GL11.glRotatef(-pose[CrossbowAnimation.POSE_RIGHT_X] * RAD_TO_DEG, 1.0f, 0.0f, 0.0f);
        GL11.glRotatef(-pose[CrossbowAnimation.POSE_RIGHT_Y] * RAD_TO_DEG, 0.0f, 1.0f, 0.0f);
        GL11.glRotatef(-pose[CrossbowAnimation.POSE_RIGHT_Z] * RAD_TO_DEG, 0.0f, 0.0f, 1.0f);
        GL11.glRotatef(pose[CrossbowAnimation.POSE_WEAPON_YAW] * RAD_TO_DEG, 0.0f, 1.0f, 0.0f);
        GL11.glRotatef(pose[CrossbowAnimation.POSE_WEAPON_PITCH] * RAD_TO_DEG, 1.0f, 0.0f, 0.0f);
        GL11.glTranslatef(0.0f, 0.0f, pose[CrossbowAnimation.POSE_KICK_BACK] * scale2d);
    }

    private static void apply(ModelBiped model) {
        CrossbowAnimation.holdPose(model.field_78116_c.field_78795_f, model.field_78116_c.field_78796_g, steady,
                                   recoil, age, pose);

        ModelRenderer r = model.field_78112_f;
        ModelRenderer l = model.field_78113_g;
        r.field_78795_f = pose[CrossbowAnimation.POSE_RIGHT_X];
        r.field_78796_g = pose[CrossbowAnimation.POSE_RIGHT_Y];
        r.field_78808_h = pose[CrossbowAnimation.POSE_RIGHT_Z];
        l.field_78795_f = pose[CrossbowAnimation.POSE_LEFT_X];
        l.field_78796_g = pose[CrossbowAnimation.POSE_LEFT_Y];
        l.field_78808_h = pose[CrossbowAnimation.POSE_LEFT_Z];
        // Shoulder offsets are added to the current rotation point rather than assigned, so they
        // stack with whatever value the model already holds.
        r.field_78798_e += pose[CrossbowAnimation.POSE_RIGHT_SHOULDER_Z];
        l.field_78798_e += pose[CrossbowAnimation.POSE_LEFT_SHOULDER_Z];
        posed = true;
    }

    private static final class Hook extends ModelRenderer {

        private final ModelBiped model;

        Hook(ModelBiped model) {
            super(DETACHED);
            this.model = model;
        }

        @Override
            public void func_78785_a(float scale) {
                if (posing == null) return;
                // Any error from apply is dropped so the body render continues; posed then stays
                // false for this pass.
                try {
                    apply(model);
                } catch (Throwable t) {

                }
            }

            /**
             * The Hook has no geometry; its render call exists only to run apply at the right
             * moment.
             */
            public void func_78791_b(float scale) {

            }

        @Override
            public void func_78794_c(float scale) {

            }
    }
}
