// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity.monster;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EnumCreatureAttribute;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.world.World;

/** The wild spider: climbs the walls it walks into and hunts only in the dark. */
public class EntitySpider extends EntityMob {
    public EntitySpider(World world) {
        super(world);
        this.func_70105_a(1.4F, 0.9F);
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(16.0D);
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.8D);
    }

    @Override
    protected Entity func_70782_k() {
        return this.func_70013_c(1.0F) < 0.5F ? super.func_70782_k() : null;
    }

    @Override
    public boolean func_70617_f_() {
        return field_70123_F;
    }

    @Override
    public EnumCreatureAttribute func_70668_bt() {
        return EnumCreatureAttribute.ARTHROPOD;
    }

    @Override
    protected Item func_146068_u() {
        return Items.field_151007_F;
    }
}
