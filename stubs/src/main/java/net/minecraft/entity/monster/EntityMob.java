// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity.monster;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.world.World;

/** A hostile creature: hunts the nearest visible player within 16 blocks and hits it in reach. */
public abstract class EntityMob extends EntityCreature {
    private int lastAttackTick = -20;

    public EntityMob(World world) {
        super(world);
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        this.registerAttribute(SharedMonsterAttributes.field_111264_e);
    }

    @Override
    protected Entity func_70782_k() {
        EntityPlayer nearest = null;
        double best = 16.0D * 16.0D;
        AxisAlignedBB area = field_70121_D.func_72314_b(16.0D, 4.0D, 16.0D);
        for (Object o : field_70170_p.func_72872_a(EntityPlayer.class, area)) {
            EntityPlayer player = (EntityPlayer) o;
            double d = this.func_70068_e(player);
            if (d < best && !player.field_71075_bZ.field_75098_d && this.func_70685_l(player)) {
                best = d;
                nearest = player;
            }
        }
        return nearest;
    }

    /** attackEntity: a melee hit once a second while the target is within 2 blocks. */
    @Override
    protected void func_70785_a(Entity target, float distance) {
        if (distance < 2.0F && field_70173_aa - lastAttackTick >= 20) {
            lastAttackTick = field_70173_aa;
            float damage = (float) this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
            target.func_70097_a(new EntityDamageSource("mob", this), damage);
        }
    }
}
