/*
 * Each enabled worn tick stacks four effects: tagged fire resistance, the squid's water breathing
 * and night vision through giveWaterBreathing, and regeneration and strength at the configured
 * dragon amplifiers. The last two are re-added when missing or when AbilityEffects.needsRefresh
 * accepts their duration. Removal strips the squid effects and tagged fire resistance, then strips
 * strength and regeneration only where AbilityEffects.isDragonEffect accepts their amplifier and
 * duration.
 */
package com.zennolix.caltarix.common.ability;

import caltarix.api.IBackpackAbility;

import com.zennolix.caltarix.common.AbilityEffects;
import com.zennolix.caltarix.config.ConfigHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;

/**
 * Fire resistance, the squid's water breathing and night vision, plus
 * regeneration and strength.
 */
public class DragonAbility implements IBackpackAbility
{
    @Override
    public void onWornTick(EntityPlayer player, World world, ItemStack backpack)
    {
        if (!ConfigHandler.DRAGON_ENABLED)
        {
            return;
        }

        // The duration comes from PIGMAN_FIRE_RESISTANCE_TICKS, not from a dragon setting.
        AbilityHelper.giveFireResistance(player, ConfigHandler.PIGMAN_FIRE_RESISTANCE_TICKS);
        // When AbilityEffects.squidActive rejects the player's state, this call removes the tagged
        // night vision and water breathing instead of granting them.
        AbilityHelper.giveWaterBreathing(player, world);

        PotionEffect effect = null;
        if (player.func_82165_m(Potion.field_76428_l.field_76415_H))
        {
            effect = player.func_70660_b(Potion.field_76428_l);
        }
        // Unlike water breathing, regeneration and strength have no side check here and are
        // applied on both sides.
        if ((effect == null) || AbilityEffects.needsRefresh(effect.func_76459_b()))
        {
            player.func_70690_d(new PotionEffect(Potion.field_76428_l.func_76396_c(), ConfigHandler.DRAGON_EFFECT_TICKS, ConfigHandler.DRAGON_REGENERATION_AMPLIFIER));
        }

        // Reset so that a regeneration effect read above cannot be mistaken for strength.
        effect = null;
        if (player.func_82165_m(Potion.field_76420_g.field_76415_H))
        {
            effect = player.func_70660_b(Potion.field_76420_g);
        }
        if ((effect == null) || AbilityEffects.needsRefresh(effect.func_76459_b()))
        {
            player.func_70690_d(new PotionEffect(Potion.field_76420_g.func_76396_c(), ConfigHandler.DRAGON_EFFECT_TICKS, ConfigHandler.DRAGON_STRENGTH_AMPLIFIER));
        }
    }

    @Override
    public void onRemoval(EntityPlayer player, World world, ItemStack backpack)
    {
        AbilityHelper.removeSquidEffects(player);
        AbilityHelper.removeMarkedFireResistance(player);

        PotionEffect effect = null;
        if (player.func_82165_m(Potion.field_76420_g.field_76415_H))
        {
            effect = player.func_70660_b(Potion.field_76420_g);
            // The strength amplifier comes from config rather than a fixed negative tag, so
            // identification also depends on the duration that isDragonEffect receives.
            if ((effect != null) && AbilityEffects.isDragonEffect(effect.func_76458_c(), effect.func_76459_b(), ConfigHandler.DRAGON_STRENGTH_AMPLIFIER))
            {
                AbilityHelper.removeEffect(player, Potion.field_76420_g.field_76415_H);
            }
        }

        effect = null;
        if (player.func_82165_m(Potion.field_76428_l.field_76415_H))
        {
            effect = player.func_70660_b(Potion.field_76428_l);
            if ((effect != null) && AbilityEffects.isDragonEffect(effect.func_76458_c(), effect.func_76459_b(), ConfigHandler.DRAGON_REGENERATION_AMPLIFIER))
            {
                AbilityHelper.removeEffect(player, Potion.field_76428_l.field_76415_H);
            }
        }
    }
}
