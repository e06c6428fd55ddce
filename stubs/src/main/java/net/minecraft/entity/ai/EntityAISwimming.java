// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;

/** Keeps the mob afloat: it jumps (rises) most ticks while in water or lava. */
public class EntityAISwimming extends EntityAIBase {
    private final EntityLiving entity;

    public EntityAISwimming(EntityLiving entity) {
        this.entity = entity;
        this.func_75248_a(4);
    }

    @Override
    public boolean func_75250_a() {
        return entity.func_70090_H() || entity.func_70058_J();
    }

    @Override
    public void func_75246_d() {
        if (entity.field_70146_Z.nextFloat() < 0.8F) {
            entity.func_70637_d(true);
        }
    }
}
