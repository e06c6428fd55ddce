package com.zennolix.caltarix.common.ability;

import caltarix.api.IBackpackAbility;

import com.zennolix.caltarix.common.AbilityTimer;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.util.BackpackUtils;
import com.zennolix.caltarix.util.TickThrottle;
import com.zennolix.caltarix.util.Utils;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * Drops an egg at a randomised interval while worn.
 *
 * <p>The next drop is stored on the backpack as a world time rather than a
 * countdown.
 */
public class ChickenAbility implements IBackpackAbility
{
    /** Stored on the backpack stack. */
    private static final String KEY = "abilityNext";

    @Override
    public void onWornTick(EntityPlayer player, World world, ItemStack backpack)
    {
        if (ConfigHandler.CHICKEN_ENABLED && !world.field_72995_K)
        {
            long now = world.func_82737_E();
            // Checked once every 20 ticks per player.
            if (!TickThrottle.every(now, player.func_145782_y(), AbilityTimer.SECOND_CHECK_TICKS))
            {
                return;
            }

            // A negative mark means no drop has been scheduled yet.
            long next = BackpackUtils.getTimeMark(backpack, KEY);
            // The longest possible gap, min plus random seconds, is passed to AbilityTimer.due
            // along with the mark.
            int longestGap = Utils.secondsToTicks(ConfigHandler.CHICKEN_EGG_MIN_SECONDS + ConfigHandler.CHICKEN_EGG_RANDOM_SECONDS);

            // Without a mark yet, only schedule the first drop.
            boolean due = next < 0 || AbilityTimer.due(now, next, longestGap);

            if (due)
            {
                // The first scheduling drops nothing.
                if (next >= 0)
                {
                    world.func_72956_a(player, "mob.chicken.plop", 1.0f, (world.field_73012_v.nextFloat() - world.field_73012_v.nextFloat()) * 0.3f + 1.0f);
                    player.func_145779_a(Items.field_151110_aK, 1);
                }

                // The next gap is min to min+random seconds inclusive: with 300 and 300, that is
                // 300 to 600. A negative random setting makes nextInt throw.
                BackpackUtils.setTimeMark(backpack, KEY,
                        now + Utils.secondsToTicks(ConfigHandler.CHICKEN_EGG_MIN_SECONDS + world.field_73012_v.nextInt(ConfigHandler.CHICKEN_EGG_RANDOM_SECONDS + 1)));
            }
        }
    }
}
