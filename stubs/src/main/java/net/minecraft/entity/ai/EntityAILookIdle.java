// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;

/** Now and then looks in a random direction for one to two seconds. */
public class EntityAILookIdle extends EntityAIBase {
    private final EntityLiving entity;
    private double lookX;
    private double lookZ;
    private int idleTime;

    public EntityAILookIdle(EntityLiving entity) {
        this.entity = entity;
        this.func_75248_a(3);
    }

    @Override
    public boolean func_75250_a() {
        return entity.field_70146_Z.nextFloat() < 0.02F;
    }

    @Override
    public boolean func_75253_b() {
        return idleTime >= 0;
    }

    @Override
    public void func_75249_e() {
        double angle = Math.PI * 2.0D * entity.field_70146_Z.nextDouble();
        lookX = Math.cos(angle);
        lookZ = Math.sin(angle);
        idleTime = 20 + entity.field_70146_Z.nextInt(20);
    }

    @Override
    public void func_75246_d() {
        --idleTime;
        entity.func_70671_ap().func_75650_a(entity.field_70165_t + lookX, entity.field_70163_u + entity.func_70047_e(),
                entity.field_70161_v + lookZ, 10.0F, entity.func_70646_bf());
    }
}
