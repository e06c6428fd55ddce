// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity.ai;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;

/** Now and then looks at the nearest entity of a class within range, for two to four seconds. */
public class EntityAIWatchClosest extends EntityAIBase {
    private final EntityLiving entity;
    private final Class watchedClass;
    private final float maxDistance;
    private Entity closest;
    private int lookTime;

    public EntityAIWatchClosest(EntityLiving entity, Class watchedClass, float maxDistance) {
        this.entity = entity;
        this.watchedClass = watchedClass;
        this.maxDistance = maxDistance;
        this.func_75248_a(2);
    }

    @Override
    public boolean func_75250_a() {
        if (entity.field_70146_Z.nextFloat() >= 0.02F) return false;
        // Unlike the real task, the mob's current attack target is never taken as the entity to
        // watch; only this box search picks it.
        List<?> near = entity.field_70170_p.func_72872_a(watchedClass,
                entity.field_70121_D.func_72314_b(maxDistance, 3.0D, maxDistance));
        closest = null;
        double best = maxDistance * maxDistance;
        for (Object o : near) {
            Entity e = (Entity) o;
            double d = entity.func_70068_e(e);
            if (e != entity && d <= best) {
                best = d;
                closest = e;
            }
        }
        return closest != null;
    }

    @Override
    public boolean func_75253_b() {
        return closest.func_70089_S() && entity.func_70068_e(closest) <= maxDistance * maxDistance && lookTime > 0;
    }

    @Override
    public void func_75249_e() {
        lookTime = 40 + entity.field_70146_Z.nextInt(40);
    }

    @Override
    public void func_75251_c() {
        closest = null;
    }

    @Override
    public void func_75246_d() {
        entity.func_70671_ap().func_75651_a(closest, 10.0F, entity.func_70646_bf());
        --lookTime;
    }
}
