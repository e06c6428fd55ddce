/*
 * Collects the positioning and item-handling rules used when gear is set down or taken back.
 * placeY and facing decide where a block goes and how it faces, and spawnItem throws a stack into
 * the world. equipOrGive tries to put gear back on the player, falling back to the inventory and
 * then to the ground.
 */
package com.zennolix.caltarix.block;

import com.zennolix.caltarix.util.BackpackUtils;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/** Shared positioning and dropping rules for every item represented by BlockGear. */
public final class PlacedWearables
{
    private PlacedWearables()
    {
    }

    public static int placeY(World world, int x, int y, int z, int side)
    {
        // Only clicks on a top face (side 1) are accepted, and y must lie strictly between 0 and
        // the world height.
        if (side != 1 || y <= 0 || y >= world.func_72800_K())
        {
            return -1;
        }
        // A solid clicked block moves placement one above it; for example, the top of a solid
        // block at y 64 gives 65. A non-solid block is used in place, and the range check runs
        // again after the bump.
        if (world.func_147439_a(x, y, z).func_149688_o().func_76220_a())
        {
            y++;
        }
        return y > 0 && y < world.func_72800_K() ? y : -1;
    }

    public static int facing(float yaw)
    {
        // Same quarter math as the station placement: yaw 180 gives 2 + 0.5, floored to 2.
        return MathHelper.func_76128_c((yaw * 4f / 360f) + .5d) & 3;
    }

    public static boolean spawnItem(World world, int x, int y, int z, ItemStack stack)
    {
        EntityItem droppedItem = new EntityItem(world, x + world.field_73012_v.nextFloat(),
                y + world.field_73012_v.nextFloat(), z + world.field_73012_v.nextFloat(), stack);
        float mult = .05f;
        // The spawn spot is random inside the block, and the velocity is at most ±0.025 sideways
        // and 0.2 to 0.25 upward.
        droppedItem.field_70159_w = (-.5f + world.field_73012_v.nextFloat()) * mult;
        droppedItem.field_70181_x = (4f + world.field_73012_v.nextFloat()) * mult;
        droppedItem.field_70179_y = (-.5f + world.field_73012_v.nextFloat()) * mult;
        return world.func_72838_d(droppedItem);
    }

    public static boolean equipOrGive(World world, EntityPlayer player, int x, int y, int z, ItemStack stack)
    {
        // If equipping fails, the player is told and the stack goes to the inventory; only if it
        // doesn't fit is it dropped. The method returns true when the gear was equipped or stored,
        // otherwise the spawn result.
        if (BackpackUtils.equipWearable(stack, player) != BackpackUtils.reasons.SUCCESFUL)
        {
            player.func_146105_b(new ChatComponentTranslation("caltarix:messages.already.equipped"));
            if (!player.field_71071_by.func_70441_a(stack))
            {
                return spawnItem(world, x, y, z, stack);
            }
        }
        return true;
    }
}
