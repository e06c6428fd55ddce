// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.MathHelper;

/** Turns a mob's head and pitch toward a point it looks at. */
public class EntityLookHelper {
    private final EntityLiving entity;
    private float yawSpeed;
    private float pitchSpeed;
    private boolean looking;
    private double posX;
    private double posY;
    private double posZ;

    public EntityLookHelper(EntityLiving entity) {
        this.entity = entity;
    }

    /** setLookPositionWithEntity: looks at the other entity's eyes (or middle, for non-living ones). */
    public void func_75651_a(Entity target, float yawSpeed, float pitchSpeed) {
        double y = target instanceof EntityLivingBase
                ? target.field_70163_u + target.func_70047_e()
                : (target.field_70121_D.field_72338_b + target.field_70121_D.field_72337_e) / 2.0D;
        this.func_75650_a(target.field_70165_t, y, target.field_70161_v, yawSpeed, pitchSpeed);
    }

    /** setLookPosition */
    public void func_75650_a(double x, double y, double z, float yawSpeed, float pitchSpeed) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        this.yawSpeed = yawSpeed;
        this.pitchSpeed = pitchSpeed;
        this.looking = true;
    }

    /** onUpdateLook: one step of turning toward the look point, or the head back to the body. */
    public void func_75649_a() {
        entity.field_70125_A = 0.0F;
        if (looking) {
            looking = false;
            double dx = posX - entity.field_70165_t;
            double dy = posY - (entity.field_70163_u + entity.func_70047_e());
            double dz = posZ - entity.field_70161_v;
            double flat = Math.sqrt(dx * dx + dz * dz);
            float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
            float pitch = (float) -Math.toDegrees(Math.atan2(dy, flat));
            entity.field_70125_A = approach(entity.field_70125_A, pitch, pitchSpeed);
            entity.field_70759_as = approach(entity.field_70759_as, yaw, yawSpeed);
        } else {
            entity.field_70759_as = approach(entity.field_70759_as, entity.field_70761_aq, 10.0F);
        }
    }

    private static float approach(float from, float to, float maxStep) {
        float diff = (float) MathHelper.func_76138_g(to - from);
        return from + Math.max(-maxStep, Math.min(diff, maxStep));
    }
}
