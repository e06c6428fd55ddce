/*
 * Implements a telescope item that, on right-click, enters a use state lasting MAX_USE_TICKS with
 * no use animation.
 */
package com.zennolix.caltarix.item;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumAction;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemTelescope extends ItemAB
{
    public static final float ZOOM = 0.1F;
    /** A long but finite use duration. */
    private static final int MAX_USE_TICKS = 72000;

    public ItemTelescope()
    {
        super();
        func_77655_b("telescope");
        func_77625_d(1);
        func_77664_n();
    }

    @Override
    public EnumAction func_77661_b(ItemStack itemStack)
    {
        // No use animation plays while the item is in use.
        return EnumAction.none;
    }

    @Override
    public int func_77626_a(ItemStack itemStack)
    {
        return MAX_USE_TICKS;
    }

    @Override
    public ItemStack func_77659_a(ItemStack itemStack, World world, EntityPlayer player)
    {
        // Use starts with the same MAX_USE_TICKS returned as the duration above. At 20 ticks a
        // second, 72000 ticks last an hour.
        player.func_71008_a(itemStack, MAX_USE_TICKS);
        return itemStack;
    }
}
