package com.zennolix.caltarix.common;

import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.entity.EntityInflatableBoat;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.item.ItemCaltaRix;
import com.zennolix.caltarix.item.ItemHose;
import com.zennolix.caltarix.util.Wearing;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * Reads what a player wears, holds and rides, and feeds it to {@link KeyActions}.
 */
public final class KeyContext {

    private KeyContext() {
    }

    /**
     * Checks run in priority order. If several are worn, the first match wins, backpack before
     * copter and so on.
     */
    public static KeyActions.Worn worn(EntityPlayer player) {
        if (Wearing.isWearingBackpack(player)) return KeyActions.Worn.BACKPACK;
        if (Wearing.isWearingCopter(player)) return KeyActions.Worn.COPTER;
        if (Wearing.isWearingSteam(player)) return KeyActions.Worn.JETPACK;
        if (Wearing.isWearingScuba(player)) return KeyActions.Worn.SCUBA;
        if (Wearing.isWearingFlamethrowerPack(player)) return KeyActions.Worn.FLAMETHROWER;
        return KeyActions.Worn.NONE;
    }

    /**
     * CYCLABLE_TOOL applies when the worn backpack can cycle the held item.
     */
    public static KeyActions.Held held(EntityPlayer player) {
        ItemStack held = player.field_71071_by.func_70448_g();
        // An empty hand is OTHER, never null, so KeyActions always gets a value.
        if (held == null) return KeyActions.Held.OTHER;
        // The crossbow is checked first, so it resolves to CROSSBOW even when the backpack could
        // cycle it.
        if (held.func_77973_b() == ModItems.cwxbow) return KeyActions.Held.CROSSBOW;
        if (held.func_77973_b() instanceof ItemHose) return KeyActions.Held.HOSE;
        ItemStack backpack = Wearing.getWearingBackpack(player);
        // CYCLABLE_TOOL requires the worn stack to be an ItemCaltaRix and
        // ServerActions.canCycleTool to agree for the held stack.
        if (backpack != null && backpack.func_77973_b() instanceof ItemCaltaRix
                && ServerActions.canCycleTool(backpack, held)) return KeyActions.Held.CYCLABLE_TOOL;
        return KeyActions.Held.OTHER;
    }

    /** Riding a motorized inflatable boat while the motor is in toggle mode. */
    public static boolean ridingMotorBoat(EntityPlayer player) {
        // All three must hold. Otherwise the MODE key falls through to the copter and hose checks.
        return player.field_70154_o instanceof EntityInflatableBoat
                && ((EntityInflatableBoat) player.field_70154_o).isMotorized()
                && ConfigHandler.BOAT_MOTOR_MODE == BoatMotor.Mode.TOGGLE;
    }

    public static KeyActions.Action resolve(KeyActions.Key key, EntityPlayer player, boolean toolCycleAllowed) {
        return KeyActions.resolve(key, worn(player), held(player), ridingMotorBoat(player), toolCycleAllowed);
    }
}
