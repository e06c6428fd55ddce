// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity;

import net.minecraft.entity.ai.RandomPositionGenerator;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public abstract class EntityCreature extends EntityLiving {
    /** entityToAttack */
    public Entity field_70789_a;

    public EntityCreature(World world) {
        super(world);
    }

    /**
     * updateEntityActionState of a creature without AI tasks: look for a target and go for it,
     * attack it while it can be seen, otherwise wander off now and then.
     */
    @Override
    protected void func_70626_be() {
        if (field_70789_a == null) {
            field_70789_a = this.func_70782_k();
            if (field_70789_a != null) {
                this.func_70661_as().func_75497_a(field_70789_a, 1.0D);
            }
        } else if (!field_70789_a.func_70089_S()) {
            field_70789_a = null;
        } else if (this.func_70685_l(field_70789_a)) {
            this.func_70785_a(field_70789_a, field_70789_a.func_70032_d(this));
        }
        if (field_70789_a == null && field_70146_Z.nextInt(80) == 0) {
            Vec3 spot = RandomPositionGenerator.func_75463_a(this, 10, 7);
            if (spot != null) {
                this.func_70661_as().func_75492_a(spot.field_72450_a, spot.field_72448_b, spot.field_72449_c, 1.0D);
            }
        }
        this.func_70661_as().func_75501_e();
        this.func_70605_aq().func_75641_c();
        field_70759_as = field_70177_z;
    }

    /** findPlayerToAttack */
    protected Entity func_70782_k() {
        return null;
    }

    /** attackEntity: called each tick the target is in sight, with its distance. */
    protected void func_70785_a(Entity target, float distance) {
    }

    /** getBlockPathWeight: how much the creature likes to go to the block (higher is better). */
    public float func_70783_a(int x, int y, int z) {
        return 0.0F;
    }
}
