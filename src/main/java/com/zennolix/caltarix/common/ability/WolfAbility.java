/*
 * On the server, at a throttled interval, scans wolves in a box around the wearer and calms each
 * one that is angry and targets the wearer. Calming switches anger off, clears both targets and
 * resets each task in field_70715_bh. Wolves angry at someone else are left alone, and a wolf that
 * turns on the wearer again is calmed at the next scan.
 */
package com.zennolix.caltarix.common.ability;

import caltarix.api.IBackpackAbility;

import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.util.TickThrottle;

import java.util.List;

import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

/**
 * WOLF: angry wolves targeting the wearer calm down.
 */
public class WolfAbility implements IBackpackAbility {

    @Override
    public void onWornTick(EntityPlayer player, World world, ItemStack backpack) {
        if (!ConfigHandler.WOLF_ENABLED) {
            return;
        }
        if (world.field_72995_K) {
            return;
        }
        if (!TickThrottle.every(world.func_82737_E(), player.func_145782_y(), ConfigHandler.WOLF_CHECK_INTERVAL_TICKS)) {
            return;
        }

        // The box is one block at the wearer's position, grown by WOLF_RANGE horizontally and by 4
        // vertically; a range of 16 spans 33 by 9 by 33 blocks.
        List<EntityWolf> wolves = world.func_72872_a(EntityWolf.class,
                AxisAlignedBB.func_72330_a(player.field_70165_t, player.field_70163_u, player.field_70161_v, player.field_70165_t + 1, player.field_70163_u + 1, player.field_70161_v + 1)
                        .func_72314_b(ConfigHandler.WOLF_RANGE, 4, ConfigHandler.WOLF_RANGE));
        for (EntityWolf wolf : wolves) {
            if (wolf.func_70919_bu() && wolf.func_70638_az() == player) {
                wolf.func_70916_h(false);
                wolf.func_70624_b(null);
                wolf.func_70604_c(null);
                resetTasks(wolf.field_70715_bh);
            }
        }
    }

    /**
     * Calls func_75251_c on the action of every entry, whether or not that action is running.
     */
    static void resetTasks(EntityAITasks tasks) {
        for (Object o : tasks.field_75782_a) {
            ((EntityAITasks.EntityAITaskEntry) o).field_75733_a.func_75251_c();
        }
    }
}
