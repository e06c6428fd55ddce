// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.util.Vec3;

/** Now and then walks the creature to a random nearby spot. */
public class EntityAIWander extends EntityAIBase {
    private final EntityCreature entity;
    private final double speed;
    private double targetX;
    private double targetY;
    private double targetZ;

    public EntityAIWander(EntityCreature entity, double speed) {
        this.entity = entity;
        this.speed = speed;
        this.func_75248_a(1);
    }

    @Override
    public boolean func_75250_a() {
        // Unlike the real task, this never skips creatures that have been idle for 100 ticks or
        // more.
        if (entity.field_70146_Z.nextInt(120) != 0) return false;
        Vec3 spot = RandomPositionGenerator.func_75463_a(entity, 10, 7);
        if (spot == null) return false;
        targetX = spot.field_72450_a;
        targetY = spot.field_72448_b;
        targetZ = spot.field_72449_c;
        return true;
    }

    @Override
    public boolean func_75253_b() {
        return !entity.func_70661_as().func_75500_f();
    }

    @Override
    public void func_75249_e() {
        entity.func_70661_as().func_75492_a(targetX, targetY, targetZ, speed);
    }
}
