/*
 * On the server, once per SUNFLOWER_INTERVAL_SECONDS (converted to ticks and throttled per
 * player), adds SUNFLOWER_FOOD and SUNFLOWER_SATURATION to the wearer's food stats. This happens
 * only when it is daytime and the sky is visible from the wearer's position.
 */
package com.zennolix.caltarix.common.ability;

import caltarix.api.IBackpackAbility;

import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.util.TickThrottle;
import com.zennolix.caltarix.util.Utils;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/**
 * SUNFLOWER: feeds the wearer while standing in daylight under the open sky.
 */
public class SunflowerAbility implements IBackpackAbility {

    @Override
    public void onWornTick(EntityPlayer player, World world, ItemStack backpack) {
        if (!ConfigHandler.SUNFLOWER_ENABLED) {
            return;
        }
        if (world.field_72995_K) {
            return;
        }
        if (!TickThrottle.every(world.func_82737_E(), player.func_145782_y(), Utils.secondsToTicks(ConfigHandler.SUNFLOWER_INTERVAL_SECONDS))) {
            return;
        }

        // The sky check uses the block one above the feet, floored on each axis; at y 64.5 that is
        // block 65, so any roof over it stops the feeding.
        if (world.func_72935_r() && world.func_72937_j(MathHelper.func_76128_c(player.field_70165_t),
                MathHelper.func_76128_c(player.field_70163_u + 1D), MathHelper.func_76128_c(player.field_70161_v))) {
            player.func_71024_bL().func_75122_a(ConfigHandler.SUNFLOWER_FOOD, ConfigHandler.SUNFLOWER_SATURATION);
        }
    }
}
