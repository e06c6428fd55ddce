/*
 * Renders the grapple entity. The hook model is drawn at its interpolated yaw and pitch. When the
 * hook has an owner, a flat rope strip is drawn from a point just ahead of the hook to the owner's
 * hand. Both parts are drawn inside a pushed matrix and attribute state, so the lighting and
 * culling changes drawRope makes are undone afterwards. drawRope works in coordinates relative to
 * the hook, because the matrix has already been translated to the hook's render position.
 */
package com.zennolix.caltarix.client.render;

import com.zennolix.caltarix.client.models.ModelGrapple;
import com.zennolix.caltarix.entity.EntityGrapple;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class RenderGrapple extends Render {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("caltarix".toLowerCase(),
                                 "textures/entity/grapple.png");

    private final ModelGrapple model = new ModelGrapple();

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTick) {
        if (!(entity instanceof EntityGrapple)) {
            return;
        }
        EntityGrapple hook = (EntityGrapple) entity;
        // Rotations are blended between the previous and current tick by partialTick so the motion
        // is smooth between ticks.
        float hookYaw = hook.field_70126_B + (hook.field_70177_z - hook.field_70126_B) * partialTick;
        float hookPitch = hook.field_70127_C + (hook.field_70125_A - hook.field_70127_C) * partialTick;

        GL11.glPushMatrix();
        // ENABLE_BIT restores the lighting and cull-face state that drawRope turns off, and
        // CURRENT_BIT restores the colour set here.
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_CURRENT_BIT);

        try {
            GL11.glTranslated(x, y, z);
            GL11.glColor4f(1f, 1f, 1f, 1f);
            func_110776_a(TEXTURE);

            GL11.glPushMatrix();
            try {
                GL11.glRotatef(-hookYaw - 90.0f, 0f, 1f, 0f);
                GL11.glRotatef(-hookPitch, 0f, 0f, 1f);
                model.render(MODEL_SCALE);
            } finally {
                GL11.glPopMatrix();
            }

            EntityPlayer owner = hook.getOwner();

            if (owner != null) {
                drawRope(hook, owner, hookYaw, hookPitch, partialTick);
            }
        } finally {
            GL11.glPopAttrib();
            GL11.glPopMatrix();
        }
    }

    private static final float MODEL_SCALE = 0.0625f;

    /**
     * Distance in blocks from the hook origin, along its facing, where the rope attaches.
     */
    private static final double EYE_OFFSET = 0.3125;

    /**
     * The rope samples only the rightmost two sixteenths of the texture's width.
     */
    private static final double ROPE_U0 = 14.0 / 16.0;

    private static final double ROPE_U1 = 16.0 / 16.0;

    /**
     * Each segment spans at most half a block. Past 160 segments (an 80-block rope) the segments
     * are stretched instead.
     */
    private static final double TILE = 0.5;

    private static final int MAX_TILES = 160;

    private static final double HALF_WIDTH = 0.03;

    private static final double SAG = 0.04;

    private void drawRope(EntityGrapple hook, EntityPlayer owner, float hookYaw, float hookPitch, float pt) {
        Minecraft mc = Minecraft.func_71410_x();

        double ownerX = owner.field_70169_q + (owner.field_70165_t - owner.field_70169_q) * pt;
        double ownerY = owner.field_70167_r + (owner.field_70163_u - owner.field_70167_r) * pt;
        double ownerZ = owner.field_70166_s + (owner.field_70161_v - owner.field_70166_s) * pt;

        double handX;
        double handY;
        double handZ;
        // The first-person branch applies only to the local player with view mode 0; every other
        // case uses the body-based estimate below.
        boolean localPlayerInFirstPerson = owner == mc.field_71439_g
                                           && field_76990_c.field_78733_k.field_74320_O == 0;

        if (localPlayerInFirstPerson) {
            // A fixed view-space offset (-0.4, -0.05, 0.8) is rotated by pitch about X and then by
            // yaw about Y. With pitch and yaw both 0, the hand sits at the owner plus (-0.4,
            // -0.05, 0.8).
            double pitch = -(owner.field_70127_C + (owner.field_70125_A - owner.field_70127_C) * pt) * Math.PI / 180.0;
            double yawRad = -(owner.field_70126_B + (owner.field_70177_z - owner.field_70126_B) * pt) * Math.PI / 180.0;

            double vx = -0.4;
            double vy = -0.05;
            double vz = 0.8;
            double cos = Math.cos(pitch);
            double sin = Math.sin(pitch);
            double ry = vy * cos + vz * sin;

            double rz = vz * cos - vy * sin;

            cos = Math.cos(yawRad);
            sin = Math.sin(yawRad);
            double rx = vx * cos + rz * sin;

            rz = rz * cos - vx * sin;
            handX = ownerX + rx;
            handY = ownerY + ry;
            handZ = ownerZ + rz;
        } else {
            // Uses the body yaw, not the head yaw: 0.35 to the side and 0.85 forward, 0.45 below
            // the eye height. The local player gets no eye-height addition.
            double body = (owner.field_70760_ar + (owner.field_70761_aq - owner.field_70760_ar) * pt) * Math.PI / 180.0;
            double sin = MathHelper.func_76126_a((float) body);
            double cos = MathHelper.func_76134_b((float) body);
            double eyes = owner == mc.field_71439_g ? 0.0 : owner.func_70047_e();
            handX = ownerX - cos * 0.35 - sin * 0.85;
            handY = ownerY + eyes - 0.45;
            handZ = ownerZ - sin * 0.35 + cos * 0.85;
        }

        double hookX = hook.field_70169_q + (hook.field_70165_t - hook.field_70169_q) * pt;
        double hookY = hook.field_70167_r + (hook.field_70163_u - hook.field_70167_r) * pt;
        double hookZ = hook.field_70166_s + (hook.field_70161_v - hook.field_70166_s) * pt;

        double yawRad = hookYaw * Math.PI / 180.0;
        double pitchRad = hookPitch * Math.PI / 180.0;

        double cosPitch = Math.cos(pitchRad);
        // Unit facing vector from the hook's yaw and pitch, scaled by EYE_OFFSET; at yaw 0 and
        // pitch 0 it is (0, 0, -0.3125).
        double eyeX = Math.sin(yawRad) * cosPitch * EYE_OFFSET;
        double eyeY = Math.sin(pitchRad) * EYE_OFFSET;
        double eyeZ = -Math.cos(yawRad) * cosPitch * EYE_OFFSET;
        // Vector from the attachment point to the hand; both ends are relative to the hook
        // position, matching the translated matrix.
        double dx = handX - hookX - eyeX;
        double dy = handY - hookY - eyeY;
        double dz = handZ - hookZ - eyeZ;
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);

        // Ropes under a millimetre are skipped, which also keeps the normalisations below away
        // from near-zero lengths.
        if (length < 1e-3) {
            return;
        }
        double camX = field_76990_c.field_78730_l - hookX - eyeX;
        double camY = field_76990_c.field_78731_m - hookY - eyeY;
        double camZ = field_76990_c.field_78728_n - hookZ - eyeZ;
        // The cross product of the rope direction and the direction to the camera is perpendicular
        // to both, so the strip lies broadside to the viewer.
        double sx = dy * camZ - dz * camY;
        double sy = dz * camX - dx * camZ;
        double sz = dx * camY - dy * camX;
        double sideLength = Math.sqrt(sx * sx + sy * sy + sz * sz);

        // When the camera lies on the rope's line the cross product vanishes, so a vertical
        // half-width is used instead.
        if (sideLength < 1e-6) {
            sx = 0.0;
            sy = HALF_WIDTH;
            sz = 0.0;
        } else {
            sx *= HALF_WIDTH / sideLength;
            sy *= HALF_WIDTH / sideLength;
            sz *= HALF_WIDTH / sideLength;
        }
        // Sag only applies once the hook has caught and grows with length: a 10-block rope dips
        // 0.4 at its middle.
        double sag = hook.isHooked() ? SAG * length : 0.0;

        // Example: length 3.2 gives ceil(6.4) = 7 segments, each about 0.46 long.
        int tiles = (int) Math.ceil(length / TILE);

        if (tiles < 1) {
            tiles = 1;
        }
        if (tiles > MAX_TILES) {
            tiles = MAX_TILES;
        }
        GL11.glDisable(GL11.GL_LIGHTING);

        GL11.glDisable(GL11.GL_CULL_FACE);

        Tessellator t = Tessellator.field_78398_a;

        // Starts a quad batch in opaque white. Each segment adds four vertices, and the batch is
        // drawn at the end.
        t.func_78382_b();

        t.func_78386_a(1f, 1f, 1f);

        double px0 = eyeX;
        double py0 = eyeY;
        double pz0 = eyeZ;

        for (int i = 1; i <= tiles; i++) {
            double f = i / (double) tiles;
            double px1 = eyeX + dx * f;
            // 4f(1-f) is 0 at both ends and 1 at f = 0.5, so the midpoint drops by the full sag
            // amount.
            double py1 = eyeY + dy * f - sag * 4.0 * f * (1.0 - f);
            double pz1 = eyeZ + dz * f;
            // v runs 0 to 1 on every segment, so the texture repeats once per segment rather than
            // stretching along the whole rope.
            t.func_78374_a(px0 - sx, py0 - sy, pz0 - sz, ROPE_U0, 0.0);

            t.func_78374_a(px0 + sx, py0 + sy, pz0 + sz, ROPE_U1, 0.0);

            t.func_78374_a(px1 + sx, py1 + sy, pz1 + sz, ROPE_U1, 1.0);

            t.func_78374_a(px1 - sx, py1 - sy, pz1 - sz, ROPE_U0, 1.0);
            px0 = px1;
            py0 = py1;
            pz0 = pz1;
        }
        t.func_78381_a();
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity) {
        return TEXTURE;
    }
}
