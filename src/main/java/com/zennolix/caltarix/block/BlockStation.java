/*
 * Provides the shared block behaviour of the fluid stations. It turns the placer's yaw into a
 * front face stored in metadata, draws that face with its own icon, and makes the tank contents
 * travel with the item. On placement, a tagged stack restores the tile's tank. On break, the
 * tile's inventory slots drop first, then a station item that carries tank data when it holds
 * fluid, unless a creative player broke it. Regular drops are empty, so these are the only drops,
 * and the comparator output follows how full the tank is.
 */
package com.zennolix.caltarix.block;

import com.zennolix.caltarix.CreativeTabAB;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/**
 * Front-aware fluid station; the facing is stored in metadata.
 */
public abstract class BlockStation extends BlockContainer
{
    /**
     * Indexed by yaw quarter 0-3; the entries are the side values 2-5 that the icon lookup treats
     * as fronts.
     */
    private static final int[] FACING = {2, 5, 3, 4};

    private final String textureName;
    @SideOnly(Side.CLIENT)
    private IIcon iconSide;
    @SideOnly(Side.CLIENT)
    private IIcon iconTop;
    @SideOnly(Side.CLIENT)
    private IIcon iconFront;

    protected BlockStation(String name, String textureName)
    {
        super(Material.field_151573_f);
        this.textureName = textureName;
        func_149663_c("caltarix:" + name);
        func_149711_c(3.5f);
        func_149752_b(10f);
        func_149672_a(field_149777_j);
        setHarvestLevel("pickaxe", 0);
        func_149647_a(CreativeTabAB.ADVENTURE_BACKPACK_CREATIVE_TAB);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_149651_a(IIconRegister register)
    {
        iconSide = register.func_94245_a("caltarix:" + textureName + "_side");
        iconTop = register.func_94245_a("caltarix:" + textureName + "_top");
        iconFront = register.func_94245_a("caltarix:" + textureName + "_front");
    }

    @Override
    @SideOnly(Side.CLIENT)
    public IIcon func_149691_a(int side, int meta)
    {
        if (side == 0 || side == 1)
        {
            return iconTop;
        }
        // Metadata outside 2-5, such as the 0 an item in hand renders with, falls back to side 3
        // as the front.
        int front = meta >= 2 && meta <= 5 ? meta : 3;
        return side == front ? iconFront : iconSide;
    }

    @Override
    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase placer, ItemStack stack)
    {
        // Trace: yaw 90 gives 90*4/360 + 0.5 = 1.5, floored to 1, so FACING[1] = 5 is stored. The
        // & 3 also folds negative or large yaws into 0-3; for example, yaw -90 gives floor(-0.5) =
        // -1, and & 3 turns that into 3.
        int quarter = MathHelper.func_76128_c((placer.field_70177_z * 4f / 360f) + .5d) & 3;
        world.func_72921_c(x, y, z, FACING[quarter], 2);
        TileEntity te = world.func_147438_o(x, y, z);
        // Only a stack with a tag restores the tank, and the tile is then marked dirty so the
        // contents get saved.
        if (te instanceof TileStation && stack != null && stack.func_77942_o())
        {
            ((TileStation) te).readTank(stack.func_77978_p());
            te.func_70296_d();
        }
    }

    @Override
    public void func_149681_a(World world, int x, int y, int z, int meta, EntityPlayer player)
    {
        // A creative player breaking the station gets no station item dropped.
        TileEntity te = world.func_147438_o(x, y, z);
        // This runs before breakBlock, which reads dropOnBreak to decide whether the station item
        // drops.
        if (te instanceof TileStation && player != null && player.field_71075_bZ.field_75098_d)
        {
            ((TileStation) te).dropOnBreak = false;
        }
        super.func_149681_a(world, x, y, z, meta, player);
    }

    @Override
    public void func_149749_a(World world, int x, int y, int z, Block block, int meta)
    {
        TileEntity te = world.func_147438_o(x, y, z);
        if (te instanceof TileStation && !world.field_72995_K)
        {
            TileStation station = (TileStation) te;
            // Every inventory slot drops first, whoever broke the block.
            for (int i = 0; i < station.func_70302_i_(); i++)
            {
                drop(world, x, y, z, station.func_70301_a(i));
            }
            if (station.dropOnBreak)
            {
                ItemStack self = new ItemStack(Item.func_150898_a(this));
                // An empty tank leaves the item without a tag, so empty stations stack with fresh
                // ones.
                if (station.getTank().getFluidAmount() > 0)
                {
                    NBTTagCompound tag = new NBTTagCompound();
                    station.writeTank(tag);
                    self.func_77982_d(tag);
                }
                drop(world, x, y, z, self);
            }
        }
        super.func_149749_a(world, x, y, z, block, meta);
    }

    @Override
    public ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int metadata, int fortune)
    {
        return new ArrayList<ItemStack>();
    }

    private static void drop(World world, int x, int y, int z, ItemStack stack)
    {
        if (stack == null || stack.field_77994_a <= 0)
        {
            return;
        }
        EntityItem item = new EntityItem(world, x + .5d, y + .5d, z + .5d, stack.func_77946_l());
        // The spawned item is a copy of the stack and gets a short pickup delay.
        item.field_145804_b = 10;
        world.func_72838_d(item);
    }

    @Override
    public boolean func_149740_M()
    {
        return true;
    }

    @Override
    public int func_149736_g(World world, int x, int y, int z, int side)
    {
        TileEntity te = world.func_147438_o(x, y, z);
        if (!(te instanceof TileStation))
        {
            return 0;
        }
        int amount = ((TileStation) te).getTank().getFluidAmount();
        int capacity = ((TileStation) te).getTank().getCapacity();
        if (amount <= 0 || capacity <= 0)
        {
            return 0;
        }
        // Any fluid gives at least 1 and a full tank gives 15; for example, 500 of 1000 gives 1 +
        // 7000/1000 = 8. The long product keeps amount * 14 from overflowing int.
        return Math.min(15, 1 + (int) ((long) amount * 14L / capacity));
    }
}
