package com.zennolix.caltarix.compat.baubles;

import caltarix.api.IBackWearableItem;

import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.playerProperties.BackpackProperty;
import com.zennolix.caltarix.util.LogHelper;

import cpw.mods.fml.common.Loader;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * Wearing the backpack in a Baubles slot. Links the worn backpack to the stack in the bauble
 * slot and keeps that link in step with the compat setting; only the server acts.
 */
public final class BackpackBauble
{
    /** The slot type. {@code back} is a Baubles Expanded slot. */
    public static final String[] TYPES = new String[] { "back" };

    /**
     * Stays false until preInit runs. takeOutOfSlot relies on it to keep away from the Baubles
     * API.
     */
    private static boolean loaded = false;

    private BackpackBauble()
    {
    }

    /**
     * Records whether Baubles is installed and, with Baubles Expanded, adds the back slot.
     * Failures are logged, not thrown.
     */
    public static void preInit()
    {
        loaded = Loader.isModLoaded("Baubles");

        // Baubles Expanded is checked separately. Without it, no back slot type is registered.
        if (!Loader.isModLoaded("Baubles|Expanded"))
            return;

        try
        {
            // Throwable is caught so that errors raised by the Baubles Expanded classes are logged
            // instead of stopping start-up.
            BaublesCompat.registerBackSlot();
        }
        catch (Throwable t)
        {
            LogHelper.error("Could not add the Baubles Expanded back slot: " + t);
        }
    }

    /** True when Baubles is installed. */
    public static boolean isLoaded()
    {
        return loaded;
    }

    /** A backpack only fits when the player wears no backpack yet. */
    public static boolean canEquip(ItemStack stack, EntityLivingBase entity)
    {
        boolean isPlayer = entity instanceof EntityPlayer;
        // Non-players get no properties, so canEquip is false for them.
        BackpackProperty props = isPlayer ? BackpackProperty.get((EntityPlayer) entity) : null;

        return BaubleRules.canEquip(ConfigHandler.COMPAT_BAUBLES_ENABLED, isPlayer && props != null,
            props != null && props.hasWearable());
    }

    public static void onEquipped(ItemStack stack, EntityLivingBase entity)
    {
        tick(stack, entity);
    }

    /**
     * Keeps the wearable link in step with what the rules currently allow. Every action is a
     * single idempotent edge; only the server acts.
     */
    public static void tick(ItemStack stack, EntityLivingBase entity)
    {
        // Acts only for a player with a non-null field_70170_p whose field_72995_K is false, and a
        // non-null stack.
        if (!(entity instanceof EntityPlayer) || entity.field_70170_p == null || entity.field_70170_p.field_72995_K
            || stack == null)
            return;

        EntityPlayer player = (EntityPlayer) entity;
        BackpackProperty props = BackpackProperty.get(player);

        if (props == null)
            return;

        // Identity, not equality: only this exact stack object counts as linked.
        boolean linkedToThis = props.isWearableInBauble() && props.getWearable() == stack;
        boolean wears = props.hasWearable();

        /*
         * A link to a backpack that is no longer in the bauble slot is stale and does not block
         * linking this one.
         */
        boolean stale = wears && !linkedToThis && props.isWearableInBauble()
            && !BaublesCompat.holds(player, props.getWearable());

        switch (BaubleRules.tick(ConfigHandler.COMPAT_BAUBLES_ENABLED, linkedToThis, wears,
            stale))
        {
            case LINK:
                // Clearing first drops a stale link before this stack takes its place.
                if (props.isWearableInBauble())
                    wearing(player, props.getWearable(), false);
                props.unlinkBauble();
                props.linkBauble(stack);
                wearing(player, stack, true);
                BackpackProperty.sync(player);
                break;

            case UNLINK:
                props.unlinkBauble();
                wearing(player, stack, false);
                BackpackProperty.sync(player);
                break;

            case EJECT:
                // The link is untouched, so no sync is needed.
                BaublesCompat.eject(player, stack);
                break;

            default:
                break;
        }
    }

    public static void onUnequipped(ItemStack stack, EntityLivingBase entity)
    {
        if (!(entity instanceof EntityPlayer) || entity.field_70170_p == null || entity.field_70170_p.field_72995_K)
            return;

        EntityPlayer player = (EntityPlayer) entity;
        BackpackProperty props = BackpackProperty.get(player);

        // Removing some other bauble leaves the link in place.
        if (props != null && props.isWearableInBauble() && props.getWearable() == stack)
        {
            props.unlinkBauble();
            wearing(player, stack, false);
            BackpackProperty.sync(player);
        }
    }

    /**
     * The backpack's own put-on or take-off hook, as BackpackUtils calls it for the back (only the
     * backpack is a bauble).
     */
    private static void wearing(EntityPlayer player, ItemStack stack, boolean on)
    {
        IBackWearableItem item = (IBackWearableItem) stack.func_77973_b();
        if (on)
            item.onEquipped(player.field_70170_p, player, stack);
        else
            item.onUnequipped(player.field_70170_p, player, stack);
    }

    /**
     * Removes the backpack from the slot and clears the link.
     * @return the removed stack, or null when it was not found in a bauble slot
     */
    public static ItemStack takeOutOfSlot(EntityPlayer player)
    {
        BackpackProperty props = BackpackProperty.get(player);

        if (props == null || !props.isWearableInBauble())
            return null;

        ItemStack stack = props.getWearable();
        // Short-circuits so BaublesCompat is never touched without Baubles.
        boolean removed = loaded && BaublesCompat.remove(player, stack);

        // The link is cleared even when nothing was removed.
        props.unlinkBauble();
        return removed ? stack : null;
    }
}
