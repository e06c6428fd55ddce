/*
 * Implements piston boots that raise the player's step height while worn and, during a sprint, add
 * a short speed effect. The nested Handler adds a forward leap on jumping and cancels short falls.
 * Each tick, onArmorTick calls update, which asks PistonStep whether to apply or restore the boost
 * based on wearing, the stepping rules and an applied flag kept on BackpackProperty. That flag is
 * what lets tickUnworn find and undo a boost left behind after the boots come off.
 */
package com.zennolix.caltarix.item;

import com.zennolix.caltarix.common.PistonLeap;
import com.zennolix.caltarix.common.PistonStep;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.playerProperties.BackpackProperty;
import com.zennolix.caltarix.util.Wearing;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;

public class ItemPistonBoots extends ArmorAB
{
    public ItemPistonBoots()
    {
        super(2, 3);
        func_77655_b("pistonBoots");
    }

    @Override
    public void onArmorTick(World world, EntityPlayer player, ItemStack armorStack)
    {
        update(player, true);
    }

    /**
     * Undoes the step boost for a player wearing no boots — {@link #onArmorTick} never fires
     * for an empty slot, which would otherwise leave the step height elevated and the
     * speed buff in place.
     */
    public static void tickUnworn(EntityPlayer player)
    {
        BackpackProperty prop = BackpackProperty.get(player);
        // Only a leftover boost on a player without boots gets past this check. A player still
        // wearing boots is handled through onArmorTick.
        if (prop == null || !prop.isPistonStepApplied() || Wearing.isWearingBoots(player))
        {
            return;
        }
        // Passing false reports the boots as off to PistonStep.action.
        update(player, false);
    }

    private static void update(EntityPlayer player, boolean wearingBoots)
    {
        BackpackProperty prop = BackpackProperty.get(player);
        if (prop == null)
        {
            return;
        }

        boolean sprinting = player.func_70051_ag();
        // PistonStep.stepping combines the config enable flag with sprinting and the
        // only-while-sprinting option.
        boolean shouldStep = PistonStep.stepping(
                ConfigHandler.PISTONBOOTS_ENABLED,
                sprinting,
                ConfigHandler.PISTONBOOTS_ONLY_WHILE_SPRINTING);

        // The applied flag is part of the decision, so the outcome can depend on whether a boost
        // is already in place. Any result other than APPLY or RESTORE changes nothing.
        switch (PistonStep.action(wearingBoots, shouldStep, prop.isPistonStepApplied()))
        {
            case PistonStep.APPLY:
                prop.setPistonStepApplied(true);
                // Set again on every APPLY outcome from the current config value.
                player.field_70138_W = ConfigHandler.PISTONBOOTS_STEP_HEIGHT;
                // Speed is added only on the server, only while sprinting and only with the
                // sprint-speed option on. PistonStep.needsSpeed is told whether an effect exists,
                // with amplifier and duration 0 when none does, and only when it agrees is a
                // level-0 effect lasting SPEED_TICKS added.
                if (sprinting && ConfigHandler.PISTONBOOTS_SPRINT_SPEED && !player.field_70170_p.field_72995_K)
                {
                    PotionEffect currentSpeed = player.func_70660_b(Potion.field_76424_c);
                    if (PistonStep.needsSpeed(currentSpeed != null,
                            currentSpeed != null ? currentSpeed.func_76458_c() : 0,
                            currentSpeed != null ? currentSpeed.func_76459_b() : 0))
                    {
                        player.func_70690_d(new PotionEffect(Potion.field_76424_c.func_76396_c(), PistonStep.SPEED_TICKS, 0));
                    }
                }
                break;
            case PistonStep.RESTORE:
                prop.setPistonStepApplied(false);
                player.field_70138_W = PistonStep.VANILLA_STEP_HEIGHT;
                if (!player.field_70170_p.field_72995_K)
                {
                    PotionEffect currentSpeed = player.func_70660_b(Potion.field_76424_c);
                    // The speed effect is removed only when PistonStep.isBootsSpeed accepts its
                    // amplifier and duration, so an effect that check rejects stays in place.
                    if (currentSpeed != null && PistonStep.isBootsSpeed(currentSpeed.func_76458_c(), currentSpeed.func_76459_b()))
                    {
                        player.func_82170_o(Potion.field_76424_c.field_76415_H);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The boots' jump and landing, on both sides: a running jump leaps forward (pistonboots.leap),
     * and a fall shorter than pistonboots.safeFallDistance does no damage.
     */
    public static class Handler
    {
        @SubscribeEvent
        public void onLivingJump(LivingEvent.LivingJumpEvent event)
        {
            if (!(event.entityLiving instanceof EntityPlayer)) return;
            EntityPlayer player = (EntityPlayer) event.entityLiving;
            // No leap unless the boots are enabled and worn, and PistonLeap.leaps accepts the leap
            // option, the sprint state and the sprint-required option.
            if (!ConfigHandler.PISTONBOOTS_ENABLED || !Wearing.isWearingBoots(player)
                    || !PistonLeap.leaps(ConfigHandler.PISTONBOOTS_LEAP_ENABLED,
                    player.func_70051_ag(), ConfigHandler.PISTONBOOTS_LEAP_REQUIRES_SPRINT))
            {
                return;
            }
            double factor = PistonLeap.scale(player.field_70159_w, player.field_70179_y,
                    ConfigHandler.PISTONBOOTS_LEAP_BOOST, ConfigHandler.PISTONBOOTS_LEAP_MAX_SPEED);
            // Both horizontal components get the same factor, so the jump keeps its direction. For
            // example, a factor of 1.5 turns motion (0.2, 0.1) into (0.3, 0.15), and vertical
            // motion is untouched.
            player.field_70159_w *= factor;
            player.field_70179_y *= factor;
        }

        @SubscribeEvent
        public void onLivingFall(LivingFallEvent event)
        {
            // A distance of 0 spares no fall, so it turns the protection off.
            if (ConfigHandler.PISTONBOOTS_ENABLED && event.entityLiving instanceof EntityPlayer
                    && event.distance < ConfigHandler.PISTONBOOTS_SAFE_FALL_DISTANCE
                    && Wearing.isWearingBoots((EntityPlayer) event.entityLiving))
            {
                // The comparison is strictly below the limit. With a safe distance of 5, a fall of
                // 4.9 is cancelled and a fall of exactly 5 is not.
                event.setCanceled(true);
            }
        }
    }
}
