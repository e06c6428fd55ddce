/*
 * On the server, keeps a short speed effect topped up on full moon nights (moon phase 0, not
 * daytime) when SLIME_FULL_MOON_SPEED is on, and otherwise calls onRemoval on every tick to strip
 * it. On both sides, horizontal motion is rescaled while the wearer is on the ground with no
 * input. A sprinting wearer on the server sends a throttled trail packet to nearby players and
 * plays a slime sound.
 */
package com.zennolix.caltarix.common.ability;

import caltarix.api.IBackpackAbility;

import com.zennolix.caltarix.common.AbilityEffects;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.init.ModNetwork;
import com.zennolix.caltarix.network.messages.EntityParticlePacket;
import com.zennolix.caltarix.util.TickThrottle;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;

/**
 * SLIME: speed boost on full moon nights, and a slime trail whenever the wearer sprints.
 */
public class SlimeAbility implements IBackpackAbility {

    @Override
    public void onWornTick(EntityPlayer player, World world, ItemStack backpack) {
        if (!ConfigHandler.SLIME_ENABLED) {
            return;
        }

        if (!world.field_72995_K) {
            if (ConfigHandler.SLIME_FULL_MOON_SPEED && world.func_72853_d() == 0 && !world.func_72935_r()) {
                giveFullMoonSpeed(player);
            } else {
                // onRemoval removes only speed that AbilityEffects.isSlimeSpeed recognises, so
                // other speed effects survive this per-tick call.
                onRemoval(player, world, backpack);
            }
        }

        if (player.field_70122_E) {
            if (player.field_70701_bs == 0 && player.field_70702_br == 0 && Math.abs(player.field_70701_bs) < 3.0F && Math.abs(player.field_70702_br) < 3.0F) {
                // The compound assignment first scales motion by 0.828 and then adds that scaled
                // value back, so motion ends at 1.656 times its start: 0.1 becomes 0.0828, then
                // 0.1656. This applies only with no forward or strafe input.
                player.func_70024_g(player.field_70159_w *= 0.828, 0.0, player.field_70179_y *= 0.828);
            }

            if (player.func_70051_ag() && !world.field_72995_K
                    && TickThrottle.every(world.func_82737_E(), player.func_145782_y(), ConfigHandler.SLIME_TRAIL_INTERVAL_TICKS)) {
                ModNetwork.sendToNearby(new EntityParticlePacket.Message((byte) 2, player), player);
                // The pitch is the difference of two random floats, so it lies between -1 and 1.
                world.func_72956_a(player, "mob.slime.small", 0.6F, (world.field_73012_v.nextFloat() - world.field_73012_v.nextFloat()) * 1F);
            }
        }
    }

    @Override
    public void onRemoval(EntityPlayer player, World world, ItemStack backpack) {
        PotionEffect potion = player.func_70660_b(Potion.field_76424_c);
        if (potion != null && AbilityEffects.isSlimeSpeed(potion.func_76458_c(), potion.func_76459_b())) {
            AbilityHelper.removeEffect(player, Potion.field_76424_c.field_76415_H);
        }
    }

    private static void giveFullMoonSpeed(EntityPlayer player) {
        PotionEffect speed = player.func_70660_b(Potion.field_76424_c);
        // needsShortRefresh takes duration before amplifier, the reverse of the rainbow refresh
        // check, so keep that argument order.
        if (AbilityEffects.needsShortRefresh(speed != null, speed != null ? speed.func_76459_b() : 0, speed != null ? speed.func_76458_c() : 0, AbilityEffects.SLIME_SPEED_AMPLIFIER)) {
            player.func_70690_d(new PotionEffect(Potion.field_76424_c.func_76396_c(), AbilityEffects.SHORT_EFFECT_TICKS, AbilityEffects.SLIME_SPEED_AMPLIFIER));
        }
    }
}
