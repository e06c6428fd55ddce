/*
 * Server-side block behaviour for the air compressor: a click is handled only while scuba support
 * is enabled in the config, and the actual work is delegated to the TileAirCompressor at the
 * clicked position. A click first tries the empty-hand actions, hand-filling worn scuba gear when
 * sneaking or pumping otherwise, and falls through to the GUI when neither applies. Placement
 * stores a horizontal facing in the metadata, which the icon lookup reads back. Breaking the block
 * spills the tile's inventory before the tile entity is removed.
 */
package com.zennolix.caltarix.block;

import com.zennolix.caltarix.CaltaRix;
import com.zennolix.caltarix.CreativeTabAB;
import com.zennolix.caltarix.client.Icons;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.handlers.GuiHandler;
import com.zennolix.caltarix.item.ItemScubaGear;
import com.zennolix.caltarix.util.Wearing;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/**
 * World block for the air compressor. An empty-handed right-click pumps for the player, a sneaking empty-handed
 * right-click fills worn scuba gear by hand; otherwise the GUI opens.
 */
public class BlockAirCompressor extends BlockContainer {

    private IIcon front;
    private IIcon side;
    private IIcon top;
    private IIcon bottom;

    public BlockAirCompressor() {
        super(Material.field_151573_f);
        func_149711_c(3.5F);
        func_149752_b(10.0F);
        func_149672_a(Block.field_149777_j);
        func_149663_c("caltarix:blockAirCompressor");
        func_149647_a(CreativeTabAB.ADVENTURE_BACKPACK_CREATIVE_TAB);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_149651_a(IIconRegister register) {
        front = register.func_94245_a("caltarix:airCompressor_front");
        side = register.func_94245_a("caltarix:airCompressor_side");
        top = register.func_94245_a("caltarix:airCompressor_top");
        // The underside reuses the top texture, so only three textures are loaded.
        bottom = top;
        // The air fluid icon is stored in the shared Icons holder here, so it is only set once
        // block icons have been registered on the client.
        Icons.airStill = register.func_94245_a("caltarix:fluid.air");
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
        // Metadata 0 and 1 hold no horizontal facing (for example, the inventory item), so they
        // are drawn as if facing south (3); metadata 4 puts the front texture on face 4 only.
        int facing = (meta < 2 ? 3 : meta);
        return face == facing ? front : side;
    }

    @Override
    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase placer, ItemStack stack) {
        // Front faces the player; 2=NORTH/3=SOUTH/4=WEST/5=EAST.
        int quarter = MathHelper.func_76128_c((placer.field_70177_z * 4.0F / 360.0F) + 0.5) & 3;
        // The yaw is turned into a quarter turn: yaw 90 gives 1 + 0.5 = 1.5, floored to 1, so
        // metadata 5; yaw -90 gives -0.5, floored to -1, and & 3 makes it 3, so metadata 4. Flag 2
        // sends the new metadata to clients.
        int[] meta = {2, 5, 3, 4};
        world.func_72921_c(x, y, z, meta[quarter], 2);
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) {
        // Returning false when scuba is disabled leaves the click unhandled, so nothing here runs.
        if (!ConfigHandler.SCUBA_ENABLED) {
            return false;
        }
        // The client reports the click as handled without acting, so only the server changes state
        // or opens the GUI.
        if (world.field_72995_K) {
            return true;
        }
        TileEntity te = world.func_147438_o(x, y, z);
        if (!(te instanceof TileAirCompressor)) {
            return false;
        }
        TileAirCompressor compressor = (TileAirCompressor) te;
        if (player.func_70694_bm() == null) {
            if (player.func_70093_af()) {
                // Sneak + empty hand: fill worn scuba gear by hand.
                ItemStack worn = Wearing.getWearingWearable(player);
                // A sneaking player without scuba gear falls through to the GUI instead of being
                // refused.
                if (worn != null && worn.func_77973_b() instanceof ItemScubaGear) {
                    compressor.fillGearByHand(player, worn);
                    return true;
                }
            } else if (compressor.pump(player)) {
                // Empty-handed click: pump for the player.
                return true;
            }
        }
        // Reached when something is held, when no gear is worn while sneaking, or when pump
        // returns false.
        player.openGui(CaltaRix.instance, GuiHandler.AIR_COMPRESSOR, world, x, y, z);
        return true;
    }

    @Override
    public void func_149749_a(World world, int x, int y, int z, Block block, int meta) {
        TileEntity te = world.func_147438_o(x, y, z);
        // The slots must be emptied before the super call, which removes the tile entity and its
        // inventory with it.
        if (te instanceof TileAirCompressor && !world.field_72995_K) {
            TileAirCompressor compressor = (TileAirCompressor) te;
            for (int i = 0; i < compressor.func_70302_i_(); i++) {
                ItemStack stack = compressor.func_70301_a(i);
                if (stack != null) {
                    EntityItem drop = new EntityItem(world, x + 0.5, y + 0.5, z + 0.5, stack.func_77946_l());
                    world.func_72838_d(drop);
                    // Clearing each slot after spawning its copy leaves the tile holding nothing
                    // that was already dropped.
                    compressor.func_70299_a(i, null);
                }
            }
        }
        super.func_149749_a(world, x, y, z, block, meta);
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        return new TileAirCompressor();
    }
}
