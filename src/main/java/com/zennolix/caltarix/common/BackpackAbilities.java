package com.zennolix.caltarix.common;

import caltarix.api.IBackpackAbility;

import com.zennolix.caltarix.block.TileCaltaRix;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.reference.BackpackNames;
import com.zennolix.caltarix.util.BackpackUtils;
import com.zennolix.caltarix.util.LogHelper;
import com.zennolix.caltarix.util.Utils;
import com.zennolix.caltarix.util.Wearing;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.entity.Entity;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.item.ItemTool;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerUseItemEvent;

public class BackpackAbilities {

    public static BackpackAbilities backpackAbilities = new BackpackAbilities();

    public static final String NEXT_ABILITY = "abilityNext";
    /** Nbt key holding the world time at which an active rainbow run stops. */
    public static final String RAINBOW_END = "rainbowEnd";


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
     * Both worn and placed ticks are skipped when the ability config is off. A RuntimeException
     * from one ability is logged at debug level and swallowed, so the caller's tick carries on.
     */
    public void executeAbility(EntityPlayer player, World world, Object backpack) {
        if (!ConfigHandler.BACKPACK_ABILITIES) {
            return;
        }
        if (backpack instanceof ItemStack) {
            String name = BackpackNames.getBackpackColorName((ItemStack) backpack);
            try {
                IBackpackAbility ability = AbilityRegistry.INSTANCE.worn(name);
                // Only worn abilities can be cancelled through ApiEvents. Placed ticks below have
                // no such check.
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
     * Unlike executeAbility, removal ignores the BACKPACK_ABILITIES switch. Failures are logged as
     * errors with a stack trace and are not rethrown.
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
        // A fire duration of zero or less turns the punch into a no-op.
        if (!ConfigHandler.BLAZE_ENABLED || ConfigHandler.BLAZE_PUNCH_FIRE_SECONDS <= 0 || !AbilityToggle.isActive(player)) {
            return;
        }
        if (victim == null || victim.func_70045_F()) {
            return;
        }
        ItemStack weapon = player.func_71045_bC();
        // A null stack and a stack with no item both count as bare hands.
        boolean unarmed = weapon == null || weapon.func_77973_b() == null;
        if (!AbilityEffects.blazePunchIgnites(unarmed, !unarmed && isWeapon(weapon),
                ConfigHandler.BLAZE_PUNCH_WITH_NON_WEAPONS)) {
            return;
        }
        if (!Wearing.isWearingTheRightBackpack(player, "Blaze")) {
            return;
        }
        // The victim is only set alight after every earlier check has passed.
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
        if (!player.field_70170_p.field_72995_K && event.item.func_77973_b() == Items.field_151153_ao
                && AbilityToggle.isActive(player) && Wearing.isWearingTheRightBackpack(player, "Rainbow")) {
            startRainbowRun(player.field_70170_p, Wearing.getWearingBackpack(player));
        }
    }

    private static boolean isWeapon(ItemStack weapon) {
        Item item = weapon.func_77973_b();
        // Swords, tools and bows always count as weapons, whatever their modifiers are.
        if (item instanceof ItemSword || item instanceof ItemTool || item instanceof ItemBow) {
            return true;
        }
        // Other items count when their attribute modifiers include attack damage.
        try {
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
        // Running means strictly more than zero ticks are left.
        return AbilityTimer.remaining(world.func_82737_E(),
                BackpackUtils.getTimeMark(backpack, RAINBOW_END),
                Utils.secondsToTicks(ConfigHandler.RAINBOW_DURATION_SECONDS)) > 0L;
    }

    public static void startRainbowRun(World world, ItemStack backpack) {
        // This overwrites any earlier mark, so a restart runs from now and does not add time. At
        // world time 1000 with a 200-tick duration, the end mark is 1200.
        BackpackUtils.setTimeMark(backpack, RAINBOW_END,
                world.func_82737_E() + Utils.secondsToTicks(ConfigHandler.RAINBOW_DURATION_SECONDS));
    }
}
