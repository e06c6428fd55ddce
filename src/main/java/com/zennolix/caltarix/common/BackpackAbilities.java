/*
 * Runs backpack abilities in two ways: per-tick worn and placed abilities and removal callbacks
 * are looked up by color name in AbilityRegistry, while Forge event handlers carry out the Blaze,
 * Rainbow, Creeper, Iron Golem and Skeleton effects directly. Every event handler acts only when
 * AbilityToggle.isActive holds and the matching backpack is worn, and most also check a config
 * switch. The Skeleton handlers work as a chain: backpackArrows decides whether the worn backpack
 * supplies an arrow, onArrowNock lets the bow start drawing, and onArrowLoose builds the arrow,
 * spawns it and takes one arrow from the backpack. The Rainbow run is a world-time mark stored on
 * the backpack stack under RAINBOW_END, written by startRainbowRun and read by isRainbowRunning.
 */
package com.zennolix.caltarix.common;

import caltarix.api.IBackpackAbility;

import com.zennolix.caltarix.block.TileCaltaRix;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.inventory.InventoryBackpack;
import com.zennolix.caltarix.reference.BackpackNames;
import com.zennolix.caltarix.util.BackpackUtils;
import com.zennolix.caltarix.util.LogHelper;
import com.zennolix.caltarix.util.Utils;
import com.zennolix.caltarix.util.Wearing;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.item.ItemTool;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.ArrowLooseEvent;
import net.minecraftforge.event.entity.player.ArrowNockEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerUseItemEvent;

public class BackpackAbilities {

    /**
     * Shared instance, so callers reach the non-static executeAbility and executeRemoval without
     * creating their own.
     */
    public static BackpackAbilities backpackAbilities = new BackpackAbilities();

    public static final String NEXT_ABILITY = "abilityNext";
    /** Nbt key holding the world time at which an active rainbow run stops. */
    public static final String RAINBOW_END = "rainbowEnd";


    /**
     * The three has* checks only ask AbilityRegistry whether an entry exists for the color name;
     * they do not look at the config switch or the toggle.
     */
    public static boolean hasAbility(String backpack) {
        return AbilityRegistry.INSTANCE.worn(backpack) != null;
    }

    public static boolean hasPlacedAbility(String backpack) {
        return AbilityRegistry.INSTANCE.placed(backpack) != null;
    }

    public static boolean hasRemoval(String backpack) {
        return AbilityRegistry.INSTANCE.removal(backpack) != null;
    }

    /**
     * The two instanceof branches are independent: an ItemStack runs the worn ability, and a
     * TileCaltaRix runs the placed ability. Only the worn path can be vetoed through ApiEvents. A
     * RuntimeException thrown by an ability is logged at debug level, so one failing ability does
     * not end the caller's tick.
     */
    public void executeAbility(EntityPlayer player, World world, Object backpack) {
        if (!ConfigHandler.BACKPACK_ABILITIES) {
            return;
        }
        if (backpack instanceof ItemStack) {
            String name = BackpackNames.getBackpackColorName((ItemStack) backpack);
            try {
                IBackpackAbility ability = AbilityRegistry.INSTANCE.worn(name);
                if (ability != null && !ApiEvents.abilityCanceled(player, world, name, (ItemStack) backpack)) {
                    ability.onWornTick(player, world, (ItemStack) backpack);
                }
            } catch (RuntimeException oops) {
                LogHelper.debug("Backpack ability " + name + " failed: " + oops);
            }
        }
        if (backpack instanceof TileCaltaRix) {
            String name = ((TileCaltaRix) backpack).getColorName();
            try {
                IBackpackAbility ability = AbilityRegistry.INSTANCE.placed(name);
                if (ability != null) {
                    ability.onPlacedTick(world, (TileCaltaRix) backpack);
                }
            } catch (RuntimeException oops) {
                LogHelper.debug("Placed backpack ability " + name + " failed: " + oops);
            }
        }
    }

    /**
     * Unlike executeAbility, this runs whatever ConfigHandler.BACKPACK_ABILITIES says, and a
     * failure is logged as an error with its stack trace.
     */
    public void executeRemoval(EntityPlayer player, World world, ItemStack backpack) {
        String name = BackpackNames.getBackpackColorName(backpack);
        try {
            IBackpackAbility ability = AbilityRegistry.INSTANCE.removal(name);
            if (ability != null) {
                ability.onRemoval(player, world, backpack);
            }
        } catch (RuntimeException oops) {
            LogHelper.error("---Something bad happened when removing a backpack---");
            oops.printStackTrace();
        }
    }

    public static void blazePunch(EntityPlayer player, Entity victim) {
        // The config checks come first because they cost nothing; a fire time of zero or less
        // turns the punch off.
        if (!ConfigHandler.BLAZE_ENABLED || ConfigHandler.BLAZE_PUNCH_FIRE_SECONDS <= 0 || !AbilityToggle.isActive(player)) {
            return;
        }
        if (victim == null || victim.func_70045_F()) {
            return;
        }
        ItemStack weapon = player.func_71045_bC();
        // A stack whose item is null counts as unarmed, and isWeapon is only called when the hand
        // is not unarmed, so it never gets a null stack.
        boolean unarmed = weapon == null || weapon.func_77973_b() == null;
        if (!AbilityEffects.blazePunchIgnites(unarmed, !unarmed && isWeapon(weapon),
                ConfigHandler.BLAZE_PUNCH_WITH_NON_WEAPONS)) {
            return;
        }
        // The wearing check comes last, after the cheaper checks on weapon and victim.
        if (!Wearing.isWearingTheRightBackpack(player, "Blaze")) {
            return;
        }
        // Sets the victim alight for the configured number of seconds.
        victim.func_70015_d(ConfigHandler.BLAZE_PUNCH_FIRE_SECONDS);
    }

    /** A player's hit: the Blaze punch. */
    @SubscribeEvent
    public void onAttack(AttackEntityEvent event) {
        blazePunch(event.entityPlayer, event.target);
    }

    /** Eating a golden apple starts the rainbow run of a worn Rainbow backpack. */
    @SubscribeEvent
    public void onEaten(PlayerUseItemEvent.Finish event) {
        EntityPlayer player = event.entityPlayer;
        // The first condition limits this to the server side, so the end mark is written once.
        // Eating again restarts the run by overwriting the mark.
        if (!player.field_70170_p.field_72995_K && event.item.func_77973_b() == Items.field_151153_ao
                && AbilityToggle.isActive(player) && Wearing.isWearingTheRightBackpack(player, "Rainbow")) {
            startRainbowRun(player.field_70170_p, Wearing.getWearingBackpack(player));
        }
    }

    /**
     * The Creeper backpack's wearer explodes on death; the explosion breaks no blocks. Registered before the death
     * handling, this comes first, while the backpack is still worn.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onDeath(LivingDeathEvent event) {
        if (!(event.entityLiving instanceof EntityPlayer) || event.entityLiving.field_70170_p.field_72995_K) {
            return;
        }
        EntityPlayer player = (EntityPlayer) event.entityLiving;
        if (ConfigHandler.CREEPER_DEATH_EXPLOSION && AbilityToggle.isActive(player)
                && Wearing.isWearingTheRightBackpack(player, "Creeper")) {
            // The player is passed as the explosion's source, and the strength comes from config.
            player.field_70170_p.func_72876_a(player, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                    ConfigHandler.CREEPER_DEATH_EXPLOSION_POWER, false);
        }
    }

    /** The Iron Golem backpack's wearer takes no fall damage. */
    @SubscribeEvent
    public void onFall(LivingFallEvent event) {
        if (ConfigHandler.IRONGOLEM_ENABLED && event.entityLiving instanceof EntityPlayer
                && AbilityToggle.isActive((EntityPlayer) event.entityLiving)
                && Wearing.isWearingTheRightBackpack((EntityPlayer) event.entityLiving, "IronGolem")) {
            event.setCanceled(true);
        }
    }

    /**
     * On the server, an arrow or bolt the Skeleton backpack's wearer shoots leaves faster by
     * abilities.skeleton.arrowSpeedBonus as it enters the world.
     */
    @SubscribeEvent
    public void onArrowShot(EntityJoinWorldEvent event) {
        if (!ConfigHandler.SKELETON_ENABLED || event.world.field_72995_K || !(event.entity instanceof EntityArrow)
                || !(((EntityArrow) event.entity).field_70250_c instanceof EntityPlayer)) {
            return;
        }
        EntityArrow arrow = (EntityArrow) event.entity;
        EntityPlayer shooter = (EntityPlayer) arrow.field_70250_c;
        if (AbilityToggle.isActive(shooter) && Wearing.isWearingTheRightBackpack(shooter, "Skeleton")) {
            // All three components are scaled by the same factor, so the arrow's direction stays
            // the same and only its speed changes.
            double factor = QuiverFeedRules.speedFactor(ConfigHandler.SKELETON_ARROW_SPEED_BONUS);
            arrow.field_70159_w *= factor;
            arrow.field_70181_x *= factor;
            arrow.field_70179_y *= factor;
        }
    }

    /** A bow drawn by the Skeleton backpack's wearer, who has no arrow of their own, draws when the backpack holds one. */
    @SubscribeEvent
    public void onArrowNock(ArrowNockEvent event) {
        if (backpackArrows(event.entityPlayer) != null) {
            // Starts using the bow for its full use duration, then cancels the event so the
            // default nock handling, which would find no arrow, does not run.
            event.entityPlayer.func_71008_a(event.result, event.result.func_77973_b().func_77626_a(event.result));
            event.setCanceled(true);
        }
    }

    /**
     * On the server, the bow's own shot (ItemBow) with its arrow taken from the backpack, quiver first. A bow with
     * Infinity needs no arrow and is left to shoot by itself.
     */
    @SubscribeEvent
    public void onArrowLoose(ArrowLooseEvent event) {
        EntityPlayer player = event.entityPlayer;
        World world = player.field_70170_p;
        // On the client, backpack stays null, so the handler returns and the event goes on as
        // usual.
        InventoryBackpack backpack = world.field_72995_K ? null : backpackArrows(player);
        if (backpack == null || EnchantmentHelper.func_77506_a(Enchantment.field_77342_w.field_77352_x, event.bow) > 0) {
            return;
        }
        // The event is cancelled before the weak-draw check, so a draw under 0.1 fires nothing and
        // takes no arrow.
        event.setCanceled(true);
        float draw = event.charge / 20.0F;
        // Draw curve: charge 10 gives 0.5, then (0.25 + 1) / 3 = 0.417. Charge 2 gives 0.1, then
        // 0.07, which is under 0.1 and fires nothing. Charge 30 gives 1.5, then 1.75, which is
        // clamped to 1 below.
        draw = (draw * draw + draw * 2.0F) / 3.0F;
        if (draw < 0.1F) {
            return;
        }
        draw = Math.min(draw, 1.0F);
        // Launch strength is twice the draw, and only a full draw of exactly 1.0 sets the flag on
        // the next line.
        EntityArrow arrow = new EntityArrow(world, player, draw * 2.0F);
        arrow.func_70243_d(draw == 1.0F);
        int power = EnchantmentHelper.func_77506_a(Enchantment.field_77345_t.field_77352_x, event.bow);
        if (power > 0) {
            // Each level of this enchantment raises the arrow's stored value by 0.5, plus a flat
            // 0.5; level 2 adds 1.5.
            arrow.func_70239_b(arrow.func_70242_d() + power * 0.5D + 0.5D);
        }
        int punch = EnchantmentHelper.func_77506_a(Enchantment.field_77344_u.field_77352_x, event.bow);
        if (punch > 0) {
            arrow.func_70240_a(punch);
        }
        if (EnchantmentHelper.func_77506_a(Enchantment.field_77343_v.field_77352_x, event.bow) > 0) {
            // Any level of this enchantment sets the arrow alight for 100.
            arrow.func_70015_d(100);
        }
        event.bow.func_77972_a(1, player);
        // Pitch is 1 / (random 0 to 0.4 + 1.2) plus half the draw, so at full draw it lies between
        // about 1.13 and 1.33.
        world.func_72956_a(player, "random.bow", 1.0F, 1.0F / (world.field_73012_v.nextFloat() * 0.4F + 1.2F) + draw * 0.5F);
        // One arrow is taken from the backpack before the arrow entity is added to the world.
        backpack.consumeInventoryItem(Items.field_151032_g);
        world.func_72838_d(arrow);
    }

    /**
     * The worn Skeleton backpack's inventory when it holds an arrow the player needs (not in creative, none in their
     * own inventory) and its ability is on; otherwise null.
     */
    private static InventoryBackpack backpackArrows(EntityPlayer player) {
        // Each condition returns null: the Skeleton ability is off, the player is in creative, the
        // player's own inventory already has an arrow so the default shot can use it, the toggle
        // is off, or no Skeleton backpack is worn.
        if (!ConfigHandler.SKELETON_ENABLED || player.field_71075_bZ.field_75098_d
                || player.field_71071_by.func_146028_b(Items.field_151032_g) || !AbilityToggle.isActive(player)
                || !Wearing.isWearingTheRightBackpack(player, "Skeleton")) {
            return null;
        }
        InventoryBackpack backpack = Wearing.getBackpackInv(player, true);
        // Returns the inventory only when it holds at least one arrow, so callers can treat a
        // non-null result as a usable arrow.
        return backpack.hasItem(Items.field_151032_g) ? backpack : null;
    }

    private static boolean isWeapon(ItemStack weapon) {
        Item item = weapon.func_77973_b();
        // Swords, tools and bows always count as weapons, without reading attributes.
        if (item instanceof ItemSword || item instanceof ItemTool || item instanceof ItemBow) {
            return true;
        }
        // Other items count when their attribute modifiers include attack damage.
        try {
            // Other items count as weapons when their attribute modifier map has the attack-damage
            // key. Items whose modifier lookup throws a RuntimeException count as non-weapons.
            return weapon.func_111283_C().containsKey(SharedMonsterAttributes.field_111264_e.func_111108_a());
        } catch (RuntimeException foreignItem) {
            return false;
        }
    }

    /**
     * True while the rainbow run stored on the given backpack still has time
     * remaining, as measured against the current world time.
     */
    public static boolean isRainbowRunning(World world, ItemStack backpack) {
        // The stored end mark and the configured duration are passed together with the current
        // world time. A backpack with no mark depends entirely on what AbilityTimer.remaining
        // returns for it.
        return AbilityTimer.remaining(world.func_82737_E(),
                BackpackUtils.getTimeMark(backpack, RAINBOW_END),
                Utils.secondsToTicks(ConfigHandler.RAINBOW_DURATION_SECONDS)) > 0L;
    }

    public static void startRainbowRun(World world, ItemStack backpack) {
        // Stores the absolute end time, now plus the configured duration in ticks, instead of a
        // countdown, so nothing has to be updated each tick.
        BackpackUtils.setTimeMark(backpack, RAINBOW_END,
                world.func_82737_E() + Utils.secondsToTicks(ConfigHandler.RAINBOW_DURATION_SECONDS));
    }
}
