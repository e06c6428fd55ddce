package com.zennolix.caltarix.item;

import com.zennolix.caltarix.common.RopeActions;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * Rope: right click the underside or a side of a block, or a rope, to hang or extend a rope there
 * ({@link RopeActions}), drawing from the hand, then the worn backpack's rope slot, then the
 * inventory.
 */
public class ItemRope extends ItemAB {

    public ItemRope() {
        func_77655_b("rope");
    }

    public static boolean is(ItemStack stack) {
        return stack != null && stack.func_77973_b() instanceof ItemRope;
    }

    @Override
    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        // The client only reports the click; the server places and counts the rope.
        return world.field_72995_K || RopeActions.place(player, stack, world, x, y, z, side);
    }
}
