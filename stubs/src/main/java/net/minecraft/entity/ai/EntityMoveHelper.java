// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.util.MathHelper;

/** Walks a mob toward one point: turns it there and sets its move speed. */
public class EntityMoveHelper {
    private final EntityLiving entity;
    private double posX;
    private double posY;
    private double posZ;
    private double speed;
    private boolean update;

    public EntityMoveHelper(EntityLiving entity) {
        this.entity = entity;
        this.posX = entity.field_70165_t;
        this.posY = entity.field_70163_u;
        this.posZ = entity.field_70161_v;
    }

    /** setMoveTo: the point to walk to and a multiplier of the mob's movement speed. */
    public void func_75642_a(double x, double y, double z, double speed) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        this.speed = speed;
        this.update = true;
    }

    /**
     * onUpdateMoveHelper: turns at most 30 degrees toward the point, walks, and jumps up to a
     * higher one close by.
     */
    public void func_75641_c() {
        entity.field_70701_bs = 0.0F;
        if (!update) return;
        update = false;
        double dx = posX - entity.field_70165_t;
        double dy = posY - MathHelper.func_76128_c(entity.field_70121_D.field_72338_b + 0.5D);
        double dz = posZ - entity.field_70161_v;
        if (dx * dx + dy * dy + dz * dz < 2.5E-7D) return;
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        float turn = (float) MathHelper.func_76138_g(yaw - entity.field_70177_z);
        entity.field_70177_z += Math.max(-30.0F, Math.min(turn, 30.0F));
        double base = entity.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e();
        entity.func_70659_e((float) (speed * base));
        if (dy > 0.0D && dx * dx + dz * dz < 1.0D) {
            entity.func_70637_d(true);
        }
    }
}
