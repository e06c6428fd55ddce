/*
 * Collects the static routines the backpack abilities call from their tick and removal hooks. The
 * potion routines read the player's current effect, ask AbilityEffects or NightVisionRefresh
 * whether it needs re-adding, and apply a new effect tagged with a negative amplifier: -4 for
 * night vision, -5 for fire resistance and AbilityEffects' marker for water breathing. The remove
 * routines strip an effect only when that tag matches, so effects from other sources stay. The
 * fluid routines wrap the worn stack in a new InventoryBackpack on each call, fill its left and
 * right tanks and mark the touched parts dirty. makeFromWheat also keeps its batch progress in the
 * inventory's extended properties between calls.
 */
package com.zennolix.caltarix.common.ability;

import com.zennolix.caltarix.block.TileCaltaRix;
import com.zennolix.caltarix.common.AbilityEffects;
import com.zennolix.caltarix.common.NightVisionRefresh;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.inventory.InventoryBackpack;
import com.zennolix.caltarix.util.TickThrottle;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;

/**
 * Behaviours shared by the mob abilities: refreshing timed potion effects,
 * filling tanks while wet, drawing a fluid from stored wheat, and removing
 * effects the backpack granted.
 */
final class AbilityHelper
{
    /**
     * Only static members; the class is never instantiated.
     */
    private AbilityHelper() {}

    /** Whether rain reaches the player's feet or head. */
    static boolean isUnderRain(EntityPlayer player)
    {
        // Two floored block positions are tested, the feet and one player height (field_70131_O)
        // above, and either one is enough; for example y = 64.3 with height 1.8 checks blocks 64
        // and 66.
        return player.field_70170_p.func_72951_B(MathHelper.func_76128_c(player.field_70165_t), MathHelper.func_76128_c(player.field_70163_u), MathHelper.func_76128_c(player.field_70161_v))
                || player.field_70170_p.func_72951_B(MathHelper.func_76128_c(player.field_70165_t), MathHelper.func_76128_c(player.field_70163_u + player.field_70131_O), MathHelper.func_76128_c(player.field_70161_v));
    }

    /** Refreshes the marked night vision when it needs it. */
    static void giveNightVision(EntityPlayer player)
    {
        PotionEffect effect = player.func_70660_b(Potion.field_76439_r);
        // A missing effect is passed as duration 0 and amplifier 0, along with the -4 marker, so
        // the check can tell an absent or foreign effect from one this helper applied.
        if (NightVisionRefresh.needsRefresh(effect != null, effect != null ? effect.func_76459_b() : 0, effect != null ? effect.func_76458_c() : 0, -4))
        {
            // The -4 amplifier is the tag that removeNightVision matches, so changing one requires
            // changing the other.
            player.func_70690_d(new PotionEffect(Potion.field_76439_r.field_76415_H, ConfigHandler.BAT_NIGHT_VISION_TICKS, -4));
        }
    }

    /**
     * Grants squid water breathing and night vision while the squid ability is
     * active, and removes the squid effects otherwise.
     */
    static void giveWaterBreathing(EntityPlayer player, World world)
    {
        // Returns when field_72995_K is set, so water breathing is granted and removed only on the
        // other side.
        if (world.field_72995_K)
        {
            return;
        }

        // When this check fails, the marked squid effects are removed on every call, not just
        // once.
        if (AbilityEffects.squidActive(player.func_70090_H(), ConfigHandler.SQUID_WORKS_ON_LAND))
        {
            PotionEffect effect = player.func_70660_b(Potion.field_76427_o);
            if (AbilityEffects.needsShortRefresh(effect != null, effect != null ? effect.func_76459_b() : 0, effect != null ? effect.func_76458_c() : 0, AbilityEffects.SQUID_WATER_BREATHING_MARKER))
            {
                player.func_70690_d(new PotionEffect(Potion.field_76427_o.func_76396_c(), AbilityEffects.SHORT_EFFECT_TICKS, AbilityEffects.SQUID_WATER_BREATHING_MARKER));
            }
            // Night vision is granted together with water breathing, which is why
            // removeSquidEffects also removes night vision.
            giveNightVision(player);
        }
        else
        {
            removeSquidEffects(player);
        }
    }

    /**
     * Grants fire resistance when none is active or the active one needs a
     * refresh.
     */
    static void giveFireResistance(EntityPlayer player, int ticks)
    {
        PotionEffect effect = null;
        // effect stays null when the player lacks fire resistance, and the null test below
        // short-circuits before the duration is read.
        if (player.func_82165_m(Potion.field_76426_n.field_76415_H))
        {
            effect = player.func_70660_b(Potion.field_76426_n);
        }

        if ((effect == null) || AbilityEffects.needsRefresh(effect.func_76459_b()))
        {
            // The -5 amplifier is the tag removeMarkedFireResistance looks for; the duration comes
            // from the caller's config value.
            player.func_70690_d(new PotionEffect(Potion.field_76426_n.field_76415_H, ticks, -5));
        }
    }

    /** Fills both tanks with a fluid while the wearer is in water or under rain. */
    static void fillWhenWet(EntityPlayer player, World world, ItemStack backpack, Fluid fluid, int interval, int inWater, int inRain)
    {
        if (world.field_72995_K || (fluid == null))
        {
            return;
        }

        // World time and the player's entity id go to TickThrottle.every, so the filling runs only
        // on the ticks it accepts for this interval.
        if (!TickThrottle.every(world.func_82737_E(), player.func_145782_y(), interval))
        {
            return;
        }

        // The water and rain amounts add up; with inWater 10 and inRain 5, a player standing in
        // water under rain collects 15.
        int collected = 0;
        if (player.func_70090_H())
        {
            collected += inWater;
        }
        if (isUnderRain(player))
        {
            collected += inRain;
        }
        // Returns before any inventory is built when neither source applies or the configured
        // amounts are zero or negative.
        if (collected <= 0)
        {
            return;
        }

        InventoryBackpack inventory = new InventoryBackpack(backpack);
        FluidStack drop = new FluidStack(fluid, collected);
        // The same drop is offered to each tank with the fill committed, so one collection can add
        // fluid to both tanks.
        int filled = inventory.getLeftTank().fill(drop, true) + inventory.getRightTank().fill(drop, true);
        if (filled > 0)
        {
            inventory.dirtyTanks();
        }
    }

    /** Fills both tanks of a placed backpack from rain at a fixed interval. */
    static void fillWithRain(World world, TileCaltaRix tile, Fluid fluid, int amount, int interval)
    {
        // The countdown advances only while it rains and the tile's position passes func_72937_j;
        // the timer is stored only inside this branch, so it pauses in dry weather.
        if (world.func_72896_J() && world.func_72937_j(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e))
        {
            // lastTime counts down one per qualifying call; with interval 100, the tanks fill once
            // every 100 rainy ticks after a reset.
            int timer = tile.getLastTime() - 1;

            if (timer <= 0)
            {
                if (fluid != null)
                {
                    FluidStack drop = new FluidStack(fluid, amount);
                    tile.getRightTank().fill(drop, true);
                    tile.getLeftTank().fill(drop, true);
                }
                // The timer is reset and the tile is marked changed even when the fluid is null,
                // so the interval still runs without filling anything.
                timer = interval;
                tile.func_70296_d();
            }

            tile.setLastTime(timer);
        }
    }

    /** Turns stored wheat into a fluid in batches, draining a chunk per interval. */
    static void makeFromWheat(EntityPlayer player, World world, ItemStack backpack, FluidStack output, int eatInterval, int wheatPerBatch, int milkPerBatch)
    {
        if (world.field_72995_K || (output.getFluid() == null))
        {
            return;
        }

        if (!TickThrottle.every(world.func_82737_E(), player.func_145782_y(), eatInterval))
        {
            return;
        }

        InventoryBackpack inventory = new InventoryBackpack(backpack);
        // A simulated fill on both tanks skips the whole step when neither tank can accept the
        // output, so no wheat is eaten while the tanks are full.
        if ((inventory.getLeftTank().fill(output, false) <= 0) && (inventory.getRightTank().fill(output, false) <= 0))
        {
            return;
        }

        int wheatConsumed = 0;
        int milkTime = 0;
        // Without stored keys, both counters start at 0; remaining clamps a negative stored
        // milkTime to 0.
        if ((inventory.getExtendedProperties() != null) && inventory.extendedProperties.func_74764_b("wheatConsumed"))
        {
            wheatConsumed = inventory.extendedProperties.func_74762_e("wheatConsumed");
            milkTime = MilkBatch.remaining(inventory.extendedProperties.func_74762_e("milkTime"));
        }

        // The starting values are copied so that the extended properties are written only when
        // something changed.
        int wheatConsumedPrev = wheatConsumed;
        int milkTimePrev = milkTime;

        // Wheat is eaten only while no batch is pending, and at most one wheat per throttled call.
        if (MilkBatch.eats(milkTime, inventory.hasItem(Items.field_151015_O)))
        {
            inventory.consumeInventoryItem(Items.field_151015_O);
            wheatConsumed++;
            inventory.dirtyInventory();
        }

        // Eating, starting a batch and the first chunk can all happen in one call; with
        // wheatPerBatch 3 the third wheat sets milkTime to milkPerBatch immediately.
        if (MilkBatch.starts(wheatConsumed, wheatPerBatch))
        {
            wheatConsumed = 0;
            milkTime = milkPerBatch;
            world.func_72956_a(player, "mob.cow.say", 1.0f, 1.0f);
        }

        // Each call produces at most eatInterval units; with a 1000 batch and interval 20, one
        // batch takes 50 accepted calls.
        int removed = MilkBatch.chunk(milkTime, eatInterval);
        if (removed > 0)
        {
            // The left tank fills first, and only what it refuses is offered to the right tank.
            int accepted = inventory.getLeftTank().fill(new FluidStack(output, removed), true);
            if (accepted < removed)
            {
                accepted += inventory.getRightTank().fill(new FluidStack(output, removed - accepted), true);
            }

            // Only accepted fluid is subtracted, so whatever the tanks refuse stays in milkTime
            // for later calls.
            milkTime -= accepted;

            if (accepted > 0)
            {
                inventory.dirtyTanks();
            }
        }

        if ((wheatConsumed != wheatConsumedPrev) || (milkTime != milkTimePrev))
        {
            inventory.extendedProperties.func_74768_a("wheatConsumed", wheatConsumed);
            inventory.extendedProperties.func_74768_a("milkTime", milkTime);
            inventory.dirtyExtended();
        }
    }

    /** Removes night vision only when it carries the backpack's marker. */
    static void removeNightVision(EntityPlayer player)
    {
        PotionEffect effect = null;
        if (player.func_82165_m(Potion.field_76439_r.field_76415_H))
        {
            effect = player.func_70660_b(Potion.field_76439_r);
            // Only ever touch vision this mod granted.
            if ((effect != null) && (effect.func_76458_c() == -4))
            {
                removeEffect(player, Potion.field_76439_r.field_76415_H);
            }
        }
    }

    /** Removes the marked night vision and the squid's water breathing. */
    static void removeSquidEffects(EntityPlayer player)
    {
        // Night vision is removed first because giveWaterBreathing grants it together with water
        // breathing.
        removeNightVision(player);

        PotionEffect effect = null;
        if (player.func_82165_m(Potion.field_76427_o.field_76415_H))
        {
            effect = player.func_70660_b(Potion.field_76427_o);
            // AbilityEffects.isSquidWaterBreathing decides from the amplifier alone whether this
            // water breathing carries the squid tag.
            if ((effect != null) && AbilityEffects.isSquidWaterBreathing(effect.func_76458_c()))
            {
                removeEffect(player, Potion.field_76427_o.field_76415_H);
            }
        }
    }

    /** Removes fire resistance only when it is marked as backpack-granted. */
    static void removeMarkedFireResistance(EntityPlayer player)
    {
        PotionEffect effect = null;
        if (player.func_82165_m(Potion.field_76426_n.field_76415_H))
        {
            effect = player.func_70660_b(Potion.field_76426_n);
            // -5 is the same tag that giveFireResistance applies.
            if ((effect != null) && (effect.func_76458_c() == -5))
            {
                removeEffect(player, Potion.field_76426_n.field_76415_H);
            }
        }
    }

    /** Clears a potion effect on the client or the server side. */
    static void removeEffect(EntityPlayer player, int potionId)
    {
        // The side flag chooses which of the two player removal calls is used; both receive the
        // same potion id.
        if (player.field_70170_p.field_72995_K)
        {
            player.func_70618_n(potionId);
        }
        else
        {
            player.func_82170_o(potionId);
        }
    }
}
