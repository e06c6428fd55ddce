// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;

/** While a player rides a steerable mob, the mob faces the rider's way and speeds up to maxSpeed. */
public class EntityAIControlledByPlayer extends EntityAIBase {
    private final EntityLiving entity;
    private final float maxSpeed;
    private float currentSpeed;

    public EntityAIControlledByPlayer(EntityLiving entity, float maxSpeed) {
        this.entity = entity;
        this.maxSpeed = maxSpeed;
        this.func_75248_a(7);
    }

    @Override
    public boolean func_75250_a() {
        return entity.func_70089_S() && entity.field_70153_n instanceof EntityPlayer && entity.func_82171_bF();
    }

    @Override
    public void func_75249_e() {
        currentSpeed = 0.0F;
    }

    @Override
    public void func_75251_c() {
        currentSpeed = 0.0F;
    }

    @Override
    public void func_75246_d() {
        EntityPlayer rider = (EntityPlayer) entity.field_70153_n;
        entity.field_70177_z = rider.field_70177_z;
        currentSpeed = Math.min(maxSpeed, currentSpeed + maxSpeed * 0.01F);
        entity.func_70612_e(0.0F, currentSpeed);
    }
}
