package com.zennolix.caltarix.entity.ai;

import com.zennolix.caltarix.entity.EntityFriendlySpider;

import net.minecraft.entity.ai.EntityAIBase;

/**
 * Settle the Spider down and hold it still while it is told to sit. Mutex 5 covers movement
 * and jumping.
 */
public class EntityAISpiderSit extends EntityAIBase {

    private final EntityFriendlySpider spider;

    public EntityAISpiderSit(EntityFriendlySpider spider) {
        this.spider = spider;
        // Mutex 5 keeps movement tasks from running alongside sitting.
        this.func_75248_a(5);
    }

    @Override
    public boolean func_75250_a() {
        // Does not start while ridden, while func_70090_H() is true, or while off the ground.
        return spider.isSitting() && spider.field_70153_n == null
                && !spider.func_70090_H()
                && spider.field_70122_E;
    }

    @Override
    public void func_75249_e() {
        // The path is cleared once at start.
        spider.func_70661_as().func_75499_g();
    }

    @Override
    public void func_75246_d() {
        // Reapplied on every tick the goal runs, not only once.
        spider.func_70637_d(false);
    }
}
