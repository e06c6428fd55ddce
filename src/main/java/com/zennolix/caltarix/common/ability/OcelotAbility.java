/*
 * On the server, at a throttled interval per wearer, finds the creepers in a box around the wearer
 * and gives each one that lacks it an EntityAIAvoidPlayerWithBackpack task tagged "Ocelot". This
 * method only adds the task and does not remove it when the creeper leaves the box.
 */
package com.zennolix.caltarix.common.ability;

import caltarix.api.IBackpackAbility;

import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.entity.ai.EntityAIAvoidPlayerWithBackpack;
import com.zennolix.caltarix.util.TickThrottle;

import java.util.List;

import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

/**
 * OCELOT: nearby creepers avoid the wearer.
 */
public class OcelotAbility implements IBackpackAbility {

    @Override
    public void onWornTick(EntityPlayer player, World world, ItemStack backpack) {
        if (!ConfigHandler.OCELOT_ENABLED) {
            return;
        }
        // Creeper AI tasks are changed only on the server side, so client ticks stop here.
        if (world.field_72995_K) {
            return;
        }
        if (!TickThrottle.every(world.func_82737_E(), player.func_145782_y(), ConfigHandler.OCELOT_CHECK_INTERVAL_TICKS)) {
            return;
        }

        // The box is one block at the wearer's position, grown by OCELOT_RANGE on each horizontal
        // side and by 4 up and down; a range of 8 spans 17 by 9 by 17 blocks.
        List<EntityCreeper> creepers = player.field_70170_p.func_72872_a(EntityCreeper.class,
                AxisAlignedBB.func_72330_a(player.field_70165_t, player.field_70163_u, player.field_70161_v, player.field_70165_t + 1, player.field_70163_u + 1, player.field_70161_v + 1)
                        .func_72314_b(ConfigHandler.OCELOT_RANGE, 4, ConfigHandler.OCELOT_RANGE));
        for (EntityCreeper creeper : creepers) {
            boolean set = true;
            // Any existing avoid task of this type counts, whatever its tag, so repeated scans
            // never stack a second one on the same creeper.
            for (Object o : creeper.field_70714_bg.field_75782_a) {
                if (((EntityAITasks.EntityAITaskEntry) o).field_75733_a instanceof EntityAIAvoidPlayerWithBackpack) {
                    set = false;
                    break;
                }
            }
            if (set) {
                creeper.field_70714_bg.func_75776_a(3, new EntityAIAvoidPlayerWithBackpack(creeper, EntityPlayer.class, 10.0F, 1.0D, 1.3D, "Ocelot"));
            }
        }
    }
}
