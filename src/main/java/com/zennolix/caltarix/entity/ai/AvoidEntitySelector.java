package com.zennolix.caltarix.entity.ai;

import net.minecraft.command.IEntitySelector;
import net.minecraft.entity.Entity;

/** Picks the living entities that the fleeing creature of the task can see. */
class AvoidEntitySelector implements IEntitySelector {

    private final EntityAIAvoidPlayerWithBackpack task;

    AvoidEntitySelector(EntityAIAvoidPlayerWithBackpack task) {
        this.task = task;
    }

    @Override
    public boolean func_82704_a(Entity entity) {
        return entity.func_70089_S() && EntityAIAvoidPlayerWithBackpack.func_98217_a(task).func_70685_l(entity);
    }
}
