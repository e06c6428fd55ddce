/*
 * On the side where field_72995_K is unset, and only while the wearer is sneaking, this throttles
 * by CREEPER_CHECK_INTERVAL_TICKS and then checks a cooldown mark stored on the backpack. It then
 * searches a box around the wearer for another player within CREEPER_SCARE_RANGE. On the first
 * match it plays the fuse sound and moves the mark to now plus the cooldown.
 */
package com.zennolix.caltarix.common.ability;

import caltarix.api.IBackpackAbility;

import com.zennolix.caltarix.common.AbilityTimer;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.util.BackpackUtils;
import com.zennolix.caltarix.util.TickThrottle;
import com.zennolix.caltarix.util.Utils;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

/**
 * Plays the creeper fuse sound near other players while the wearer is
 * sneaking.
 *
 * <p>The cooldown is a world-time stamp stored on the backpack, and the range
 * check is throttled.
 */
public class CreeperAbility implements IBackpackAbility
{
    /** Stored on the backpack stack. */
    private static final String KEY = "abilityNext";

    @Override
    public void onWornTick(EntityPlayer player, World world, ItemStack backpack)
    {
        if (ConfigHandler.CREEPER_ENABLED && !world.field_72995_K && player.func_70093_af())
        {
            long now = world.func_82737_E();
            if (!TickThrottle.every(now, player.func_145782_y(), ConfigHandler.CREEPER_CHECK_INTERVAL_TICKS))
            {
                return;
            }

            int cooldown = Utils.secondsToTicks(ConfigHandler.CREEPER_SCARE_COOLDOWN_SECONDS);
            // AbilityTimer.due compares the stored mark against the current time and cooldown;
            // when it is not due, the entity search is skipped.
            if (!AbilityTimer.due(now, BackpackUtils.getTimeMark(backpack, KEY), cooldown))
            {
                return;
            }

            // The search box is 1×1×1 at the wearer's position, grown by func_72314_b(5, 1, 5); an
            // entity must lie in that box and also within CREEPER_SCARE_RANGE, so a range larger
            // than the box gains nothing.
            List<Entity> entities = player.field_70170_p.func_72839_b(player, AxisAlignedBB.func_72330_a(
                    player.field_70165_t, player.field_70163_u, player.field_70161_v, player.field_70165_t + 1, player.field_70163_u + 1, player.field_70161_v + 1).func_72314_b(5, 1, 5));

            for (Entity entity : entities)
            {
                if ((entity instanceof EntityPlayer) && (player.func_70032_d(entity) <= ConfigHandler.CREEPER_SCARE_RANGE))
                {
                    world.func_72956_a(player, "creeper.primed", 1.2f, 0.5f);
                    // The cooldown starts only when a sound plays; with no one nearby, the search
                    // repeats on the next throttled tick.
                    BackpackUtils.setTimeMark(backpack, KEY, now + cooldown);
                    // One sound per check, however many players are in range.
                    break;
                }
            }
        }
    }
}
