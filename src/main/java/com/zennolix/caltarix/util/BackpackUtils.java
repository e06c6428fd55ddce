package com.zennolix.caltarix.util;

import caltarix.api.IBackWearableItem;

import com.zennolix.caltarix.common.DeathRoute;
import com.zennolix.caltarix.compat.baubles.BackpackBauble;
import com.zennolix.caltarix.compat.graves.GraveCompat;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.item.ItemCaltaRix;
import com.zennolix.caltarix.playerProperties.BackpackProperty;

import java.util.List;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/**
 * Putting a back item on and taking it off, where it goes when its wearer dies, and the world-time marks the
 * abilities keep on a backpack stack.
 */
public final class BackpackUtils {

    /** Why an equip did or did not happen. */
    public enum reasons {
        SUCCESFUL,
        /** Nothing, or something that is not a back item, was offered. */
        NOT_WEARABLE,
        /** The player already wears something. */
        ALREADY_EQUIPPED
    }

    private BackpackUtils() {
    }

    /** The back-item hooks of the stack's item, or null when it is not a back item. */
    private static IBackWearableItem wearable(ItemStack stack) {
        return stack != null && stack.func_77973_b() instanceof IBackWearableItem ? (IBackWearableItem) stack.func_77973_b() : null;
    }

    /**
     * Puts the stack on the player's back, when the player wears nothing yet. The stack itself is worn: a caller taking
     * it from somewhere must clear that place on success.
     */
    public static reasons equipWearable(ItemStack stack, EntityPlayer player) {
        IBackWearableItem item = wearable(stack);
        if (item == null) {
            return reasons.NOT_WEARABLE;
        }
        BackpackProperty props = BackpackProperty.get(player);
        if (props.hasWearable()) {
            return reasons.ALREADY_EQUIPPED;
        }
        props.setWearable(stack);
        item.onEquipped(player.field_70170_p, player, stack);
        BackpackProperty.sync(player);
        return reasons.SUCCESFUL;
    }

    /**
     * Takes off the worn stack, out of its bauble slot when it is worn there, and returns it for the caller to put
     * somewhere; null when nothing is worn (or the bauble slot no longer held it).
     */
    public static ItemStack unequipWearable(EntityPlayer player) {
        BackpackProperty props = BackpackProperty.get(player);
        if (props == null || !props.hasWearable()) {
            return null;
        }
        ItemStack stack = props.isWearableInBauble() ? BackpackBauble.takeOutOfSlot(player) : props.getWearable();
        props.setWearable(null);
        IBackWearableItem item = wearable(stack);
        if (item != null) {
            item.onUnequipped(player.field_70170_p, player, stack);
        }
        BackpackProperty.sync(player);
        return stack;
    }

    /** The world time stored under the key on the stack, or -1 when none is. */
    public static long getTimeMark(ItemStack stack, String key) {
        NBTTagCompound tag = stack.field_77990_d;
        return tag != null && tag.func_74764_b(key) ? tag.func_74763_f(key) : -1L;
    }

    public static void setTimeMark(ItemStack stack, String key, long worldTime) {
        if (stack.field_77990_d == null) {
            stack.field_77990_d = new NBTTagCompound();
        }
        stack.field_77990_d.func_74772_a(key, worldTime);
    }

    private static boolean keepInventory(EntityPlayer player) {
        return player.field_70170_p.func_82736_K().func_82766_b("keepInventory");
    }

    /**
     * Death, before anything drops: when GraveStone will make a grave, the worn item goes into a free inventory slot so
     * the grave takes it with the rest.
     */
    public static void beforeDeath(EntityPlayer player, DamageSource source) {
        BackpackProperty props = BackpackProperty.get(player);
        if (props == null || DeathRoute.beforeDeath(props.hasWearable(), props.isWearableInBauble(), keepInventory(player),
                ConfigHandler.COMPAT_GRAVES_ENABLED, GraveCompat.graveStoneMakesGrave(source),
                player.field_71071_by.func_70447_i() >= 0) != DeathRoute.Route.GRAVE_INVENTORY) {
            return;
        }
        player.field_71071_by.func_70441_a(unequipWearable(player));
        tell(player, "grave", player.field_70165_t, player.field_70163_u, player.field_70161_v);
    }

    /**
     * Death, when the drops are handled (also when another mod cancelled them): a bauble slot or keepInventory keeps the
     * worn item, a grave mod that takes the drops gets it, a backpack is placed where the player died, and anything
     * else drops through the item's own death hook.
     *
     * @param drops the drops, to which an item for the grave is added
     */
    public static void onDrops(EntityPlayer player, List<EntityItem> drops, boolean cancelled) {
        BackpackProperty props = BackpackProperty.get(player);
        if (props == null) {
            return;
        }
        World world = player.field_70170_p;
        ItemStack worn = props.getWearable();
        ChunkCoordinates spot = worn != null && worn.func_77973_b() instanceof ItemCaltaRix && ConfigHandler.BACKPACK_DEATH_PLACE
                ? Utils.getNearestEmptyChunkCoordinatesSpiral(world, MathHelper.func_76128_c(player.field_70165_t),
                        MathHelper.func_76128_c(player.field_70163_u), MathHelper.func_76128_c(player.field_70161_v), 8, 5, false, true)
                : null;
        switch (DeathRoute.onDrops(props.hasWearable(), props.isWearableInBauble(), keepInventory(player), cancelled,
                ConfigHandler.COMPAT_GRAVES_ENABLED, GraveCompat.hasDropsGrave(), ConfigHandler.BACKPACK_DEATH_PLACE, spot != null)) {
            case GRAVE_DROPS:
                drops.add(new EntityItem(world, player.field_70165_t, player.field_70163_u, player.field_70161_v, unequipWearable(player)));
                tell(player, "grave", player.field_70165_t, player.field_70163_u, player.field_70161_v);
                break;
            case PLACE:
                ItemCaltaRix.placeOnDeath(unequipWearable(player), world, spot.field_71574_a, spot.field_71572_b, spot.field_71573_c);
                tell(player, "placed", spot.field_71574_a, spot.field_71572_b, spot.field_71573_c);
                break;
            case DROP:
                IBackWearableItem item = wearable(worn);
                if (item != null) {
                    item.onPlayerDeath(world, player, worn);
                }
                // An item whose hook left it on the back is dropped here.
                if (props.getWearable() == worn) {
                    player.func_71019_a(unequipWearable(player), true);
                }
                BackpackProperty.sync(player);
                tell(player, "dropped", player.field_70165_t, player.field_70163_u, player.field_70161_v);
                break;
            default:
                break;
        }
    }

    private static void tell(EntityPlayer player, String where, double x, double y, double z) {
        if (ConfigHandler.BACKPACK_DEATH_MESSAGE) {
            player.func_146105_b(new ChatComponentTranslation("caltarix:messages.death." + where,
                    MathHelper.func_76128_c(x), MathHelper.func_76128_c(y), MathHelper.func_76128_c(z)));
        }
    }
}
