/*
 * On the server, at a throttled check, plays a pig sound when the backpack's "abilityNext" time
 * mark comes due. It then schedules the next sound a random number of seconds ahead, up to
 * PIG_OINK_MAX_SECONDS. The mark is stored on the backpack stack.
 */
package com.zennolix.caltarix.common.ability;

import caltarix.api.IBackpackAbility;

import com.zennolix.caltarix.common.AbilityTimer;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.util.BackpackUtils;
import com.zennolix.caltarix.util.TickThrottle;
import com.zennolix.caltarix.util.Utils;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * PIG: random oink now and then.
 */
public class PigAbility implements IBackpackAbility {

    @Override
    public void onWornTick(EntityPlayer player, World world, ItemStack backpack) {
        if (!ConfigHandler.PIG_ENABLED) {
            return;
        }
        if (world.field_72995_K) {
            return;
        }

        long now = world.func_82737_E();
        if (!TickThrottle.every(now, player.func_145782_y(), AbilityTimer.SECOND_CHECK_TICKS)) {
            return;
        }
        long next = BackpackUtils.getTimeMark(backpack, "abilityNext");
        if (next < 0 || AbilityTimer.due(now, next, Utils.secondsToTicks(ConfigHandler.PIG_OINK_MAX_SECONDS))) {
            // A negative mark means none is set yet, so the first pass only schedules and stays
            // silent.
            if (next >= 0) {
                world.func_72956_a(player, "mob.pig.say", 0.8F, 1F);
            }
            // nextInt(max + 1) picks 0 through max inclusive; with a maximum of 30, the next sound
            // lands 0 to 30 seconds from now.
            BackpackUtils.setTimeMark(backpack, "abilityNext", now + Utils.secondsToTicks(world.field_73012_v.nextInt(ConfigHandler.PIG_OINK_MAX_SECONDS + 1)));
        }
    }
}
