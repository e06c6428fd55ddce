package com.zennolix.caltarix.block;

import caltarix.api.BackpackOpenEvent;

import com.zennolix.caltarix.CaltaRix;
import com.zennolix.caltarix.client.Icons;
import com.zennolix.caltarix.common.ApiEvents;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.handlers.GuiHandler;

import cpw.mods.fml.common.network.internal.FMLNetworkHandler;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/**
 * A backpack placed on the ground. Right-clicking it opens the backpack's window; breaking it drops
 * the backpack with everything in it. The backpack itself lives in its {@link TileCaltaRix}.
 */
public class BlockCaltaRix extends BlockContainer
{
    public BlockCaltaRix()
    {
        super(Material.field_151580_n);
        func_149711_c(ConfigHandler.BACKPACK_HARDNESS);
        func_149752_b(ConfigHandler.BACKPACK_BLAST_RESISTANCE);
        func_149672_a(field_149775_l);
        func_149663_c("caltarix:blockBackpack");
    }

    /**
     * Places one backpack from the stack on the clicked top face, facing the player. The stack is
     * only shrunk once the block and its tile both exist; on any failure it returns false with the
     * stack untouched.
     */
    public boolean place(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side)
    {
        y = PlacedWearables.placeY(world, x, y, z, side);
        if (y < 0 || stack.field_77994_a <= 0 || !player.func_82247_a(x, y, z, side, stack)
                || !world.func_147472_a(this, x, y, z, false, side, player, stack))
        {
            return false;
        }
        ItemStack placed = stack.func_77946_l();
        placed.field_77994_a = 1;
        if (!put(world, x, y, z, PlacedWearables.facing(player.field_70177_z), placed))
        {
            return false;
        }
        world.func_72908_a(x + .5d, y + .5d, z + .5d, field_149762_H.func_150496_b(), .5f, 1f);
        stack.field_77994_a--;
        return true;
    }

    /**
     * Sets the block with the backpack in its tile. Returns false, leaving no block behind, when
     * the block could not be set or came without its tile.
     */
    public boolean put(World world, int x, int y, int z, int facing, ItemStack backpack)
    {
        if (!world.func_147465_d(x, y, z, this, facing, 3))
        {
            return false;
        }
        TileEntity te = world.func_147438_o(x, y, z);
        if (!(te instanceof TileCaltaRix))
        {
            world.func_147468_f(x, y, z);
            return false;
        }
        ((TileCaltaRix) te).setBackpack(backpack);
        world.func_147471_g(x, y, z);
        return true;
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
    {
        TileEntity te = world.func_147438_o(x, y, z);
        if (!(te instanceof TileCaltaRix))
        {
            return false;
        }
        // A listener may cancel the open through the API.
        if (!world.field_72995_K && !ApiEvents.openCanceled(player, world, BackpackOpenEvent.Source.PLACED,
                ((TileCaltaRix) te).getParentItemStack(), x, y, z))
        {
            FMLNetworkHandler.openGui(player, CaltaRix.instance, GuiHandler.PLACED_BACKPACK, world, x, y, z);
        }
        return true;
    }

    /** Whatever removes the block, the backpack drops with its contents. */
    @Override
    public void func_149749_a(World world, int x, int y, int z, Block block, int meta)
    {
        TileEntity te = world.func_147438_o(x, y, z);
        if (te instanceof TileCaltaRix && !world.field_72995_K)
        {
            PlacedWearables.spawnItem(world, x, y, z, ((TileCaltaRix) te).getParentItemStack());
        }
        super.func_149749_a(world, x, y, z, block, meta);
    }

    /** The block itself drops nothing; the backpack dropped on break is the only item. */
    @Override
    public ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int metadata, int fortune)
    {
        return new ArrayList<ItemStack>();
    }

    @Override
    public int func_149645_b()
    {
        // -1 skips the standard block renderer.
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

    /** The fluids of the backpacks' abilities get their icons here, as a placed backpack's tanks hold them. */
    @Override
    @SideOnly(Side.CLIENT)
    public void func_149651_a(IIconRegister register)
    {
        Icons.milkStill = Icons.milkFlowing = register.func_94245_a("caltarix:fluid.milk");
        Icons.melonJuiceStill = Icons.melonJuiceFlowing = register.func_94245_a("caltarix:fluid.melonJuice");
        Icons.mushroomStewStill = Icons.mushroomStewFlowing = register.func_94245_a("caltarix:fluid.mushroomStew");
    }

    @Override
    public TileEntity func_149915_a(World world, int meta)
    {
        return new TileCaltaRix();
    }
}
