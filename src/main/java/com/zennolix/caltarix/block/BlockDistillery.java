/*
 * World block for the distillery, whose metadata packs a horizontal facing into the low three bits
 * and a lit flag into bit 8. The icon lookup, light level and particle effects all read these
 * bits; placement writes only a facing, so a new block starts unlit. On the server, a click with a
 * filled water container hands its amount to the TileDistillery through fillByHand and, on
 * success, swaps the held container for its drained form through giveBack; other clicks open the
 * GUI. Both kinds of neighbour notification are passed on to the tile, and breaking the block
 * drops copies of every stack in its slots.
 */
package com.zennolix.caltarix.block;

import com.zennolix.caltarix.CaltaRix;
import com.zennolix.caltarix.CreativeTabAB;
import com.zennolix.caltarix.client.Icons;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.handlers.GuiHandler;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

/**
 * World block for the distillery. Right-clicking with a filled water container pours it into the distillery;
 * otherwise the GUI opens. Neighbour changes are passed on to the tile entity.
 */
public class BlockDistillery extends BlockContainer {

    private IIcon front;
    /**
     * The lit front replaces the plain front whenever bit 8 of the metadata is set.
     */
    private IIcon frontLit;
    private IIcon side;
    private IIcon top;
    private IIcon bottom;

    public BlockDistillery() {
        super(Material.field_151573_f);
        func_149711_c(3.5F);
        func_149752_b(10.0F);
        func_149672_a(Block.field_149777_j);
        func_149663_c("caltarix:blockDistillery");
        func_149647_a(CreativeTabAB.ADVENTURE_BACKPACK_CREATIVE_TAB);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_149651_a(IIconRegister register) {
        front = register.func_94245_a("caltarix:distillery_front");
        frontLit = register.func_94245_a("caltarix:distillery_front_lit");
        side = register.func_94245_a("caltarix:distillery_side");
        top = register.func_94245_a("caltarix:distillery_top");
        bottom = register.func_94245_a("caltarix:distillery_bottom");
        // The ethanol fluid icon is registered here and stored in the shared Icons holder.
        Icons.ethanolStill = register.func_94245_a("caltarix:fluid.ethanol");
    }

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon func_149691_a(int face, int meta) {
        if (face == 1) {
            return top;
        }
        if (face == 0) {
            return bottom;
        }
        // Metadata 11 (8 | 3) gives facing 3 with the lit flag set, so face 3 shows the lit front;
        // facings 0 and 1 fall back to 3, as for the inventory item.
        int facing = meta & 7;
        if (face == (facing < 2 ? 3 : facing)) {
            return (meta & 8) != 0 ? frontLit : front;
        }
        return side;
    }

    /**
     * The lit bit is read only when the block at the position is this block, so another block's
     * metadata is never taken for a lit flag.
     */
    @Override
    public int getLightValue(IBlockAccess world, int x, int y, int z) {
        // Lit distilleries glow like a lit furnace.
        return world.func_147439_a(x, y, z) == this && (world.func_72805_g(x, y, z) & 8) != 0 ? 13 : 0;
    }

    @Override
    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase placer, ItemStack stack) {
        // Front faces the player; 2=NORTH/3=SOUTH/4=WEST/5=EAST.
        int quarter = MathHelper.func_76128_c((placer.field_70177_z * 4.0F / 360.0F) + 0.5) & 3;
        // Only a facing value from 2 to 5 is written, so the lit bit starts cleared.
        int[] meta = {2, 5, 3, 4};
        world.func_72921_c(x, y, z, meta[quarter], 2);
    }

    @Override
    public int func_149692_a(int meta) {
        // Because every facing and lit state drops the same item, all distilleries stack together.
        return 0; // dropped item carries no facing/lit bits
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) {
        TileEntity te = world.func_147438_o(x, y, z);
        // A missing tile leaves the click unhandled; the client then reports it as handled without
        // acting, so the server alone pours or opens the GUI.
        if (!(te instanceof TileDistillery)) {
            return false;
        }
        if (world.field_72995_K) {
            return true;
        }
        if (!ConfigHandler.DISTILLERY_ENABLED) {
            player.func_146105_b(new ChatComponentTranslation("caltarix:messages.distillery.disabled"));
            return true;
        }
        TileDistillery distillery = (TileDistillery) te;
        ItemStack held = player.func_71045_bC();
        // Sneaking skips pouring, so a player holding a full container can still open the GUI.
        if (held != null && !player.func_70093_af()) {
            // Filled water container: pour its contents into the distillery.
            FluidStack inside = FluidContainerRegistry.getFluidForFilledItem(held);
            if (inside != null && inside.getFluid() == FluidRegistry.WATER) {
                // When fillByHand refuses the amount, the container is left untouched, but the
                // click still counts as handled and no GUI opens.
                if (distillery.fillByHand(inside.amount)) {
                    giveBack(player, held, FluidContainerRegistry.drainFluidContainer(held));
                }
                return true;
            }
        }
        player.openGui(CaltaRix.instance, GuiHandler.DISTILLERY, world, x, y, z);
        return true;
    }

    /**
     * Gives the drained container back in place of one filled container; players in creative mode
     * keep everything as it is.
     */
    private static void giveBack(EntityPlayer player, ItemStack held, ItemStack empty) {
        if (player.field_71075_bZ.field_75098_d) {
            return;
        }
        held.field_77994_a--;
        if (held.field_77994_a <= 0) {
            // When the last filled container is used up, the drained one takes its slot, or the
            // slot is cleared if draining yielded nothing; otherwise the drained one goes into the
            // inventory and is dropped at the player when it does not fit.
            player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, empty);
        } else if (empty != null && !player.field_71071_by.func_70441_a(empty)) {
            player.func_71019_a(empty, false);
        }
        // Sends the changed inventory to the client.
        player.field_71069_bz.func_75142_b();
    }

    @Override
    public void func_149695_a(World world, int x, int y, int z, Block neighbour) {
        TileEntity te = world.func_147438_o(x, y, z);
        if (te instanceof TileDistillery) {
            ((TileDistillery) te).neighbourChanged();
        }
    }

    @Override
    public void onNeighborChange(IBlockAccess world, int x, int y, int z, int tileX, int tileY, int tileZ) {
        TileEntity te = world.func_147438_o(x, y, z);
        if (te instanceof TileDistillery) {
            ((TileDistillery) te).wake();
        }
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_149734_b(World world, int x, int y, int z, Random random) {
        int meta = world.func_72805_g(x, y, z);
        // Only a lit distillery shows particles.
        if ((meta & 8) == 0) {
            return;
        }
        // Smoke and flames at the front face like a lit furnace's mouth, steam on top.
        int facing = meta & 7;
        double fx = x + 0.5, fy = y + 0.1 + random.nextFloat() * 0.3, fz = z + 0.5;
        // The front face sits 0.52 from the centre, just outside the block, with a random sideways
        // offset of up to 0.3; facing 2 gives z + 0.5 - 0.52 = z - 0.02.
        double out = 0.52, along = random.nextFloat() * 0.6 - 0.3;
        switch (facing) {
            case 2: fz -= out; fx += along; break; // NORTH front
            case 3: fz += out; fx += along; break; // SOUTH front
            case 4: fx -= out; fz += along; break; // WEST front
            // Any value other than 2, 3 or 4 is treated as facing east.
            default: fx += out; fz += along;       // EAST front (5)
        }
        world.func_72869_a("smoke", fx, fy, fz, 0, 0, 0);
        world.func_72869_a("flame", fx, fy, fz, 0, 0, 0);
        // Steam rises from the top on about one call in three.
        if (random.nextInt(3) == 0) {
            world.func_72869_a("cloud", x + 0.5, y + 1.05, z + 0.5, 0, 0.02, 0);
        }
    }

    @Override
    public void func_149749_a(World world, int x, int y, int z, Block block, int meta) {
        TileEntity te = world.func_147438_o(x, y, z);
        // Copies of every stack are dropped before the super call removes the tile entity.
        if (te instanceof TileDistillery && !world.field_72995_K) {
            TileDistillery distillery = (TileDistillery) te;
            for (int i = 0; i < distillery.func_70302_i_(); i++) {
                ItemStack stack = distillery.func_70301_a(i);
                if (stack != null) {
                    world.func_72838_d(new EntityItem(world, x + 0.5, y + 0.5, z + 0.5, stack.func_77946_l()));
                }
            }
        }
        super.func_149749_a(world, x, y, z, block, meta);
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        return new TileDistillery();
    }
}
