package com.zennolix.caltarix.util;

import com.zennolix.caltarix.inventory.InventoryBackpack;
import com.zennolix.caltarix.item.ItemCaltaRix;
import com.zennolix.caltarix.item.ItemCopterPack;
import com.zennolix.caltarix.item.ItemFlamethrowerPack;
import com.zennolix.caltarix.item.ItemPistonBoots;
import com.zennolix.caltarix.item.ItemScubaGear;
import com.zennolix.caltarix.item.ItemSteamJetpack;
import com.zennolix.caltarix.playerProperties.BackpackProperty;
import com.zennolix.caltarix.reference.BackpackNames;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * What a player wears: the stack in its back slot (worn on the back or linked from a bauble slot), by kind. Each
 * getter gives the worn stack itself, not a copy, or null.
 */
public final class Wearing {

    private Wearing() {
    }

    public static ItemStack getWearingWearable(EntityPlayer player) {
        BackpackProperty props = BackpackProperty.get(player);
        return props == null ? null : props.getWearable();
    }

    /** The worn stack when its item is of the given kind. */
    private static ItemStack wearing(EntityPlayer player, Class<?> kind) {
        ItemStack worn = getWearingWearable(player);
        return worn != null && kind.isInstance(worn.func_77973_b()) ? worn : null;
    }

    public static ItemStack getWearingBackpack(EntityPlayer player) {
        return wearing(player, ItemCaltaRix.class);
    }

    public static boolean isWearingBackpack(EntityPlayer player) {
        return getWearingBackpack(player) != null;
    }

    /** Whether the worn backpack is the one of this colour, e.g. "Slime". */
    public static boolean isWearingTheRightBackpack(EntityPlayer player, String colorName) {
        ItemStack backpack = getWearingBackpack(player);
        return backpack != null && colorName.equals(BackpackNames.getBackpackColorName(backpack));
    }

    public static ItemStack getWearingCopter(EntityPlayer player) {
        return wearing(player, ItemCopterPack.class);
    }

    public static boolean isWearingCopter(EntityPlayer player) {
        return getWearingCopter(player) != null;
    }

    public static ItemStack getWearingSteam(EntityPlayer player) {
        return wearing(player, ItemSteamJetpack.class);
    }

    public static boolean isWearingSteam(EntityPlayer player) {
        return getWearingSteam(player) != null;
    }

    public static boolean isWearingScuba(EntityPlayer player) {
        return wearing(player, ItemScubaGear.class) != null;
    }

    public static ItemStack getWearingFlamethrowerPack(EntityPlayer player) {
        return wearing(player, ItemFlamethrowerPack.class);
    }

    public static boolean isWearingFlamethrowerPack(EntityPlayer player) {
        return getWearingFlamethrowerPack(player) != null;
    }

    /** Whether the boots slot holds piston boots; other boots do not count. */
    public static boolean isWearingBoots(EntityPlayer player) {
        // Equipment slot 1 is the boots.
        ItemStack boots = player.func_71124_b(1);
        return boots != null && boots.func_77973_b() instanceof ItemPistonBoots;
    }

    /**
     * The live inventory of the worn backpack, or of the one held in hand when wearing is false; null when there is
     * none.
     */
    public static InventoryBackpack getBackpackInv(EntityPlayer player, boolean wearing) {
        ItemStack held = player.func_71045_bC();
        ItemStack backpack = wearing ? getWearingBackpack(player)
                : held != null && held.func_77973_b() instanceof ItemCaltaRix ? held : null;
        return backpack == null ? null : new InventoryBackpack(backpack);
    }
}
