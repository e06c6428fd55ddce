package com.zennolix.caltarix.item;

import com.zennolix.caltarix.block.BlockSleepingBag;
import com.zennolix.caltarix.common.SleepingBagRules;
import com.zennolix.caltarix.config.ConfigHandler;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * The Sleeping Bag item, the item form of {@link BlockSleepingBag}: with sleepingbag.placeable it
 * is laid on top of a block, foot at the clicked block and head ahead of the player, as a bed of
 * its own.
 */
public class ItemSleepingBag extends ItemBlock {

    public ItemSleepingBag(Block block) {
        super(block);
        func_77625_d(1);
    }

    @Override
    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        if (side != 1 || !ConfigHandler.SLEEPINGBAG_ENABLED || !ConfigHandler.SLEEPINGBAG_PLACEABLE) return false;
        if (world.field_72995_K) return true;
        if (!((BlockSleepingBag) field_150939_a).layOut(world, x, y + 1, z,
                SleepingBagRules.directionFromYaw(player.field_70177_z), player)) return false;
        if (!player.field_71075_bZ.field_75098_d) stack.field_77994_a--;
        return true;
    }
}
