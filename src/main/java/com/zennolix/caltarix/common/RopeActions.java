/*
 * Carries out rope use in the world. place finds where a new or extended rope starts, checks edit
 * permission, space and support, and asks RopeRules how many segments to add; it sets them and
 * only then takes the rope items. collect clears a rope from its lowest segment up to the clicked
 * block and hands the count back through give. Rope is counted and taken from the held stack, the
 * worn backpack's rope slot and the main inventory, in that order, and give fills the rope slot
 * before the inventory.
 */
package com.zennolix.caltarix.common;

import com.zennolix.caltarix.common.layout.classic.ClassicSlots;
import com.zennolix.caltarix.init.ModBlocks;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.inventory.InventoryBackpack;
import com.zennolix.caltarix.util.Wearing;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * World side of the rope: placing segments, collecting a hanging rope and moving rope items
 * between the hand, the worn backpack's rope slot and the player's inventory.
 * Side/face/length rules live in {@link RopeRules}.
 */
public final class RopeActions {

    private RopeActions() {
    }

    /** True when a rope segment was placed. */
    public static boolean place(EntityPlayer player, ItemStack held, World world, int x, int y, int z, int side) {
        // Clicking an existing rope extends it below its lowest segment; otherwise the rope
        // starts next to the clicked face.
        Block clicked = world.func_147439_a(x, y, z);
        // Extending adds below the lowest rope block, so originY is bottom - 1; e.g. clicking y 60
        // of a rope filling 58 to 62 gives top 62, bottom 58, existing 5 and origin 57.
        boolean extend = clicked == ModBlocks.blockRope;
        int meta;
        int originX = x, originZ = z, originY;
        int existing = 0;
        if (extend) {
            // The extension reuses the clicked rope's meta, keeping its wall or hanging
            // attachment.
            meta = world.func_72805_g(x, y, z);
            // Both scans stop MAX_LENGTH blocks from the click, and the downward one also stops at
            // y 1.
            int top = y;
            while (top - y < RopeRules.MAX_LENGTH && world.func_147439_a(x, top + 1, z) == ModBlocks.blockRope) top++;
            int bottom = y;
            while (bottom > 1 && y - bottom < RopeRules.MAX_LENGTH && world.func_147439_a(x, bottom - 1, z) == ModBlocks.blockRope) bottom--;
            originY = bottom - 1;
            existing = top - bottom + 1;
        } else {
            // The clicked face gives the meta and the start offsets; side 0 puts the origin one
            // block below the clicked one, with the hanging meta.
            meta = RopeRules.attachMeta(side);
            if (meta == RopeRules.NONE) {
                return false; // no rope on this face
            }
            originX += RopeRules.startDx(side);
            originZ += RopeRules.startDz(side);
            originY = y + RopeRules.startDy(side);
        }
        if (originY < 1) {
            return false;
        }
        // Same edit permission check as a normal right-click.
        if (!player.func_82247_a(originX, originY, originZ, side, held)) {
            return false;
        }
        // Count free blocks below the origin, then require support for a new rope.
        int free = 0;
        while (free < 1 && originY - free >= 1 && isFree(world, originX, originY - free, originZ)) free++;
        // The scan above is bounded by free < 1, so free is 0 or 1 and only the origin itself is
        // tested: it must be air or replaceable and not rope.
        if (free == 0) {
            return false;
        }
        // Only a new rope needs support; an extension hangs from the rope above it.
        if (!extend && !ModBlocks.blockRope.supported(world, originX, originY, originZ, meta)) {
            return false;
        }

        boolean creative = player.field_71075_bZ.field_75098_d;
        // pack stays null in creative or when no backpack is worn, and available and take then
        // skip the rope slot.
        InventoryBackpack pack = !creative && Wearing.isWearingBackpack(player) ? Wearing.getBackpackInv(player, true) : null;
        // PER_USE caps this at one; it is 0 when the column already has MAX_LENGTH segments or a
        // survival player has no rope anywhere.
        int placed = RopeRules.segmentsToPlace(existing, free, creative ? 0 : available(player, held, pack), creative);
        if (placed <= 0) {
            return false;
        }
        for (int i = 0; i < placed; i++) {
            world.func_147465_d(originX, originY - i, originZ, ModBlocks.blockRope, meta, 3);
        }
        world.func_72908_a(originX + 0.5, originY + 0.5, originZ + 0.5, ModBlocks.blockRope.field_149762_H.func_150496_b(), 1.0F, 1.0F);
        // Rope is taken only after the blocks are set, and never in creative.
        int consumed = RopeRules.consumed(placed, creative);
        if (consumed > 0) {
            take(player, held, consumed, pack);
        }
        return true;
    }

    /** Removes this rope block and the rope hanging below it, giving the items back. Returns blocks cleared. */
    public static int collect(EntityPlayer player, World world, int x, int y, int z) {
        // Scans down to the lowest connected rope and clears from there up to y, leaving any rope
        // above the clicked block; every position in the range is counted, y included, so cleared
        // is at least 1.
        int bottom = y;
        while (bottom > 1 && y - bottom < RopeRules.MAX_LENGTH && world.func_147439_a(x, bottom - 1, z) == ModBlocks.blockRope) bottom--;
        int cleared = 0;
        for (int yy = bottom; yy <= y; yy++) {
            world.func_147468_f(x, yy, z);
            cleared++;
        }
        if (cleared > 0 && !player.field_71075_bZ.field_75098_d) {
            give(player, cleared);
        }
        return cleared;
    }

    /** Puts rope into the worn backpack's rope slot, the rest into the inventory or on the ground. */
    public static void give(EntityPlayer player, int count) {
        // The rope slot takes up to SLOT_LIMIT; e.g. with 120 already there and 20 returned, 8
        // move into it and 12 are left for the inventory.
        int remaining = count;
        if (Wearing.isWearingBackpack(player)) {
            InventoryBackpack pack = Wearing.getBackpackInv(player, true);
            int index = ropeIndex(pack);
            ItemStack match = pack.func_70301_a(index);
            int current = match == null ? 0 : match.field_77994_a;
            int moved = RopeRules.toSlot(true, current, remaining);
            if (moved > 0) {
                if (match == null) {
                    pack.func_70299_a(index, new ItemStack(ModItems.rope, moved));
                } else {
                    match.field_77994_a += moved;
                    pack.func_70299_a(index, match);
                }
                remaining -= moved;
            }
        }
        while (remaining > 0) {
            // The rest goes out in chunks no larger than the rope item's stack limit, and any part
            // of a chunk the inventory call leaves in the stack is dropped at the player.
            int chunk = Math.min(remaining, ModItems.rope.func_77639_j());
            ItemStack give = new ItemStack(ModItems.rope, chunk);
            player.field_71071_by.func_70441_a(give);
            if (give.field_77994_a > 0) {
                player.func_71019_a(give, false);
            }
            remaining -= chunk;
        }
        player.field_71071_by.func_70296_d();
    }

    private static boolean isFree(World world, int x, int y, int z) {
        Block block = world.func_147439_a(x, y, z);
        // Rope never counts as free even where it is replaceable, so placement cannot overwrite an
        // existing segment.
        return block != ModBlocks.blockRope && (block.isAir(world, x, y, z) || block.isReplaceable(world, x, y, z));
    }

    private static int ropeIndex(InventoryBackpack pack) {
        return ClassicSlots.ropeIndex(pack.getLayout());
    }

    private static int available(EntityPlayer player, ItemStack held, InventoryBackpack pack) {
        // Counts in the same order take spends: held stack, then rope slot, then the rest of the
        // main inventory.
        int total = isRope(held) ? held.field_77994_a : 0;
        if (pack != null) {
            ItemStack match = pack.func_70301_a(ropeIndex(pack));
            if (isRope(match)) total += match.field_77994_a;
        }
        // Rope elsewhere in the player's inventory; the held stack is already counted.
        for (ItemStack stack : player.field_71071_by.field_70462_a) {
            if (isRope(stack) && stack != held) total += stack.field_77994_a;
        }
        return total;
    }

    private static void take(EntityPlayer player, ItemStack held, int count, InventoryBackpack pack) {
        int remaining = count;
        boolean consumedHeld = isRope(held);
        if (consumedHeld) {
            int took = Math.min(remaining, held.field_77994_a);
            held.field_77994_a -= took;
            remaining -= took;
        }
        if (pack != null) {
            int index = ropeIndex(pack);
            ItemStack match = pack.func_70301_a(index);
            if (remaining > 0 && isRope(match)) {
                int took = Math.min(remaining, match.field_77994_a);
                pack.func_70298_a(index, took);
                remaining -= took;
            }
            // When the held stack was rope and a pack is worn, HandRefill.refill gets the held
            // stack and the rope slot index after both were drawn from.
            if (consumedHeld) HandRefill.refill(held, pack, index);
        }
        ItemStack[] contents = player.field_71071_by.field_70462_a;
        for (int i = 0; i < contents.length && remaining > 0; i++) {
            ItemStack stack = contents[i];
            if (isRope(stack) && stack != held) {
                int took = Math.min(remaining, stack.field_77994_a);
                stack.field_77994_a -= took;
                // Emptied inventory stacks are set to null so the slot reads as empty.
                if (stack.field_77994_a <= 0) contents[i] = null;
                remaining -= took;
            }
        }
        player.field_71071_by.func_70296_d();
    }

    private static boolean isRope(ItemStack stack) {
        return stack != null && stack.func_77973_b() == ModItems.rope;
    }

}
