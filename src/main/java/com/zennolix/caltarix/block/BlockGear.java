/*
 * Implements the block that a shift-used wearable becomes when it is set down. The tile keeps a
 * single one-item copy of the gear, and the block metadata packs its facing and gear type.
 * useGearOn is the entry point from item use; on the server it calls place, which checks the
 * position and permissions, sets the block, then hands the copy to the tile and shrinks the held
 * stack. The shown removal paths take the gear out of the tile before the block goes, so
 * breakBlock only drops gear that is still inside and the item is not duplicated. Entities and
 * explosions cannot destroy it, and its regular drops are empty.
 */
package com.zennolix.caltarix.block;

import com.zennolix.caltarix.CaltaRix;
import com.zennolix.caltarix.client.Icons;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.handlers.GuiHandler;
import com.zennolix.caltarix.init.ModBlocks;
import com.zennolix.caltarix.inventory.GearType;

import cpw.mods.fml.common.network.internal.FMLNetworkHandler;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.IIcon;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.Explosion;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockGear extends BlockContainer
{
    public BlockGear()
    {
        super(Material.field_151573_f);
        func_149711_c(ConfigHandler.BACKPACK_HARDNESS);
        func_149752_b(ConfigHandler.BACKPACK_BLAST_RESISTANCE);
        func_149672_a(field_149777_j);
        func_149663_c("caltarix:blockGear");
    }

    /**
     * Facing takes bits 0-1 and the type ordinal takes bits 2-3, so only four types fit. For
     * example, facing 3 with ordinal 2 gives 3 | 8 = 11, and type(11) reads (11 >> 2) & 3 = 2
     * back.
     */
    public static int meta(int facing, GearType type)
    {
        return (facing & 3) | (type.ordinal() << 2);
    }

    public static int facing(int meta)
    {
        return meta & 3;
    }

    public static GearType type(int meta)
    {
        return GearType.byOrdinal((meta >> 2) & 3);
    }

    public boolean place(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side)
    {
        GearType type = GearType.of(stack);
        // Rejects unknown or non-placeable gear and empty stacks before touching the world.
        if (type == null || !type.placeable() || stack.field_77994_a <= 0)
        {
            return false;
        }
        // placeY returns -1 for any unusable spot; from here on, the adjusted y is the position
        // that is checked and set.
        y = PlacedWearables.placeY(world, x, y, z, side);
        if (y < 0 || !player.func_82247_a(x, y, z, side, stack))
        {
            return false;
        }
        if (!world.func_147472_a(this, x, y, z, false, side, player, stack))
        {
            return false;
        }
        // Flag 3 both notifies neighbours and sends the change to clients, and the facing comes
        // from the player's yaw.
        if (!world.func_147465_d(x, y, z, this, meta(PlacedWearables.facing(player.field_70177_z), type), 3))
        {
            return false;
        }
        TileEntity te = world.func_147438_o(x, y, z);
        // Without the expected tile the gear has nowhere to live, so the block is removed again
        // and the held stack is left untouched.
        if (!(te instanceof TileGear))
        {
            world.func_147468_f(x, y, z);
            return false;
        }
        // The tile gets a one-item copy, and the held stack loses one only after every step has
        // succeeded.
        ItemStack placed = stack.func_77946_l();
        placed.field_77994_a = 1;
        ((TileGear) te).setGear(placed);
        // Marks the position for a client update so the new tile contents show up.
        world.func_147471_g(x, y, z);
        world.func_72908_a(x + .5d, y + .5d, z + .5d, field_149777_j.func_150496_b(), .5f, 1f);
        stack.field_77994_a--;
        return true;
    }

    /**
     * Returns whether the supplied shift-activated wearable was handled here.
     */
    public static boolean useGearOn(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side)
    {
        GearType type = GearType.of(stack);
        if (type == null || !type.placeable() || !player.func_70093_af())
        {
            return false;
        }
        // The client places nothing. It predicts the result from the position check alone, so the
        // use counts as handled where the server is likely to place.
        if (world.field_72995_K)
        {
            return PlacedWearables.placeY(world, x, y, z, side) >= 0;
        }
        return ModBlocks.blockGear.place(stack, player, world, x, y, z, side);
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
    {
        TileEntity te = world.func_147438_o(x, y, z);
        if (!(te instanceof TileGear))
        {
            return false;
        }
        if (world.field_72995_K)
        {
            return true;
        }
        TileGear tile = (TileGear) te;
        // Sneaking with an empty hand picks the gear back up. It is taken from the tile before the
        // block is removed, so breakBlock finds nothing to drop, and the block is removed even
        // when the tile was empty.
        if (player.func_70093_af() && player.func_71045_bC() == null)
        {
            ItemStack gear = tile.takeGear();
            if (gear != null)
            {
                PlacedWearables.equipOrGive(world, player, x, y, z, gear);
            }
            world.func_147468_f(x, y, z);
            return true;
        }
        if (!tile.enabled())
        {
            player.func_146105_b(new ChatComponentTranslation("caltarix:messages.placedgear.disabled"));
            return true;
        }
        FMLNetworkHandler.openGui(player, CaltaRix.instance, GuiHandler.PLACED_GEAR, world, x, y, z);
        return true;
    }

    @Override
    public boolean removedByPlayer(World world, EntityPlayer player, int x, int y, int z, boolean harvest)
    {
        TileEntity te = world.func_147438_o(x, y, z);
        // Gear is pulled out here while the tile still exists. Sneaking players equip or receive
        // it, other survival players get it dropped, and a creative player who isn't sneaking gets
        // nothing.
        if (te instanceof TileGear && !world.field_72995_K && player != null)
        {
            ItemStack gear = ((TileGear) te).takeGear();
            if (gear != null)
            {
                if (player.func_70093_af())
                {
                    PlacedWearables.equipOrGive(world, player, x, y, z, gear);
                }
                else if (!player.field_71075_bZ.field_75098_d)
                {
                    PlacedWearables.spawnItem(world, x, y, z, gear);
                }
            }
        }
        // Removes the block without vanilla drops; the emptied tile leaves breakBlock nothing to
        // spawn.
        return world.func_147480_a(x, y, z, false);
    }

    @Override
    public void func_149749_a(World world, int x, int y, int z, Block block, int meta)
    {
        // Catches removals that skipped the paths above: any gear still in the tile drops as an
        // item before super removes the tile.
        TileEntity te = world.func_147438_o(x, y, z);
        if (te instanceof TileGear && !world.field_72995_K)
        {
            ItemStack gear = ((TileGear) te).takeGear();
            if (gear != null)
            {
                PlacedWearables.spawnItem(world, x, y, z, gear);
            }
        }
        super.func_149749_a(world, x, y, z, block, meta);
    }

    @Override
    public void func_149674_a(World world, int x, int y, int z, Random random)
    {
        // A tick at this position only triggers the tile's flushSync.
        TileEntity te = world.func_147438_o(x, y, z);
        if (te instanceof TileGear)
        {
            ((TileGear) te).flushSync();
        }
    }

    @Override
    public ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int metadata, int fortune)
    {
        // There are no regular drops; the gear leaves only through the tile paths above.
        return new ArrayList<ItemStack>();
    }

    @Override
    public int quantityDropped(int meta, int fortune, Random random)
    {
        return 0;
    }

    @Override
    public ItemStack getPickBlock(MovingObjectPosition target, World world, int x, int y, int z, EntityPlayer player)
    {
        TileEntity te = world.func_147438_o(x, y, z);
        ItemStack gear = te instanceof TileGear ? ((TileGear) te).getGear() : null;
        // Pick-block yields a fresh one-item stack of the gear's item, so the stored stack's tag
        // and damage are not carried over.
        return gear == null ? null : new ItemStack(gear.func_77973_b());
    }

    @Override
    public int func_149656_h()
    {
        return 2;
    }

    @Override
    public boolean canEntityDestroy(IBlockAccess world, int x, int y, int z, Entity entity)
    {
        // Together with the two explosion overrides below, this keeps entities and blasts from
        // removing the block and the gear stored in it.
        return false;
    }

    @Override
    public boolean func_149659_a(Explosion explosion)
    {
        return false;
    }

    @Override
    public void onBlockExploded(World world, int x, int y, int z, Explosion explosion)
    {
    }

    @Override
    public void func_149719_a(IBlockAccess world, int x, int y, int z)
    {
        // Even facings give a box 0.7 wide in x and 0.4 deep in z, and odd facings swap the two,
        // so the shape turns with the item. The height is 0.8 in both cases.
        if (facing(world.func_72805_g(x, y, z)) % 2 == 0)
        {
            func_149676_a(.15f, 0f, .3f, .85f, .8f, .7f);
        }
        else
        {
            func_149676_a(.3f, 0f, .15f, .7f, .8f, .85f);
        }
    }

    @Override
    public void func_149683_g()
    {
        // Item rendering always uses the even-facing shape.
        func_149676_a(.15f, 0f, .3f, .85f, .8f, .7f);
    }

    @Override
    public AxisAlignedBB func_149668_a(World world, int x, int y, int z)
    {
        // Bounds are stored on the shared block object, so each query first sets them for this
        // position's facing before asking super.
        func_149719_a(world, x, y, z);
        return super.func_149668_a(world, x, y, z);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public AxisAlignedBB func_149633_g(World world, int x, int y, int z)
    {
        func_149719_a(world, x, y, z);
        return super.func_149633_g(world, x, y, z);
    }

    @Override
    public MovingObjectPosition func_149731_a(World world, int x, int y, int z, Vec3 start, Vec3 end)
    {
        func_149719_a(world, x, y, z);
        return super.func_149731_a(world, x, y, z, start, end);
    }

    @Override
    public int func_149645_b()
    {
        return -1;
    }

    @Override
    public boolean func_149662_c()
    {
        return false;
    }

    @Override
    public boolean func_149686_d()
    {
        return false;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_149651_a(IIconRegister register)
    {
        // The steam fluid's icon is set here, as the placed jetpack gives steam to pipes.
        Icons.steamStill = register.func_94245_a("caltarix:fluid.steam");
    }

    @Override
    @SideOnly(Side.CLIENT)
    public IIcon func_149691_a(int side, int meta)
    {
        // Every side and meta shows one vanilla block's icon at meta 0.
        return Blocks.field_150339_S.func_149691_a(side, 0);
    }

    @Override
    public TileEntity func_149915_a(World world, int meta)
    {
        return new TileGear();
    }
}
