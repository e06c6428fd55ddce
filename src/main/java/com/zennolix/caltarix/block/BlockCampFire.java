/*
 * Campfire block: a low slab that lights its surroundings, spawns smoke and flame particles, and
 * cooks items handed to its TileCampfire. A right-click with an item that TileCampfire.cookResult
 * accepts passes the stack and the world's total time to the tile, which reports how many items it
 * took. Ticks on the server forward that same time to the tile through onBlockUpdate, so cooking
 * progress follows world time rather than a per-tile counter. The block also reports itself as a
 * bed, so its respawn point comes from a spiral search around it, and the static near method finds
 * a campfire around a position with the same search radii.
 */
package com.zennolix.caltarix.block;

import com.zennolix.caltarix.CreativeTabAB;
import com.zennolix.caltarix.util.SpiralSearch;
import com.zennolix.caltarix.util.Utils;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.IIcon;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockCampFire extends BlockContainer {

    /**
     * One icon serves every face and metadata.
     */
    private IIcon icon;

    public BlockCampFire() {
        super(Material.field_151576_e);
        this.func_149675_a(true);
        this.func_149647_a(CreativeTabAB.ADVENTURE_BACKPACK_CREATIVE_TAB);
    }

    private void func_149978_e() {
        this.func_149676_a(0.20F, 0.0F, 0.20F, 0.8F, 0.15F, 0.8F);
    }

    @Override
    public void func_149719_a(IBlockAccess blockAccess, int x, int y, int z) {
        // The box is reset on every call to a slab 0.6 wide and 0.15 high, centred in the cell, so
        // the bounds never depend on a previous block's shape.
        this.func_149676_a(0.20F, 0.0F, 0.20F, 0.8F, 0.15F, 0.8F);
    }


    private void blockBoundsForRender() {
        func_149978_e();
    }


    @Override
    public AxisAlignedBB func_149668_a(World world, int x, int y, int z) {
        return super.func_149668_a(world, x, y, z);
    }

    @Override
    public AxisAlignedBB func_149633_g(World world, int x, int y, int z) {
        return super.func_149633_g(world, x, y, z);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_149651_a(IIconRegister iconRegister) {
        icon = iconRegister.func_94245_a("caltarix:campFire");
    }

    /**
     * The translation key is fixed here rather than derived from a registered name.
     */
    @Override
    public String func_149739_a() {
        return "block.caltarix:CampFire";
    }

    // TILE ENTITY METHODS //

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        return new TileCampfire();
    }

    @Override
    public int func_149738_a(World world) {
        // The block's tick interval is 30 ticks.
        return 30;
    }

    @Override
    public boolean func_149662_c() {
        return false;
    }

    @Override
    public boolean func_149686_d() {
        return false;
    }

    @Override
    public int func_149645_b() {
        // A render type of -1 keeps the standard block renderer from drawing this block.
        return -1;
    }

    public boolean func_149721_r() {
        return false;
    }

    public boolean func_149637_q() {
        return false;
    }

    @SideOnly(Side.CLIENT)

    @Override
    public void func_149734_b(World world, int posX, int posY, int posZ, Random rnd) {
        // One large smoke puff per call at a random x and z inside the cell, between 0.9 and 1.0
        // above the base.
        float rndX = posX + rnd.nextFloat();
        float rndY = posY + 1 - rnd.nextFloat() * 0.1f;
        float rndZ = posZ + rnd.nextFloat();
        world.func_72869_a("largesmoke", rndX, rndY, rndZ, 0, 0, 0);

        for (int i = 0; i < 4; ++i) {
            // Four flames cluster around the centre with a Gaussian spread of about 0.08; the
            // cosine term stays close to 1 (cos 0.1 is about 0.995), so with the 0.16 offset each
            // flame sits around 0.16 above the base, just over the 0.15 slab top.
            rndX = posX + 0.5f - (float) rnd.nextGaussian() * (float) 0.08;
            rndY = (float) (posY + 1.0F - Math.cos((float) rnd.nextGaussian() * 0.10f));
            rndZ = posZ + 0.5f - (float) rnd.nextGaussian() * (float) 0.08;
            world.func_72869_a("flame", rndX, rndY + 0.16, rndZ, 0, 0, 0);
        }

        TileEntity te = world.func_147438_o(posX, posY, posZ);
        // While something is cooking, three extra smoke puffs rise from the middle 0.3 square at
        // height 0.3, and a faint fizz plays on about one call in three.
        if (te instanceof TileCampfire && ((TileCampfire) te).isCooking()) {
            for (int i = 0; i < 3; i++) {
                world.func_72869_a("smoke",
                        posX + 0.35 + rnd.nextFloat() * 0.3,
                        posY + 0.3,
                        posZ + 0.35 + rnd.nextFloat() * 0.3,
                        0, 0.04, 0);
            }
            if (rnd.nextInt(3) == 0) {
                world.func_72980_b(posX + 0.5, posY + 0.5, posZ + 0.5,
                        "random.fizz", 0.15f, 1.8f + rnd.nextFloat() * 0.2f, false);
            }
        }
    }

    // RIGHT CLICK EVENT //

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) {
        ItemStack held = player.func_71045_bC();
        // A click with nothing cookable returns false, so the click is not treated as handled.
        if (TileCampfire.cookResult(held) == null) {
            return false;
        }
        if (world.field_72995_K) {
            return true;
        }
        TileEntity te = world.func_147438_o(x, y, z);
        if (!(te instanceof TileCampfire)) {
            // The click is still reported as handled when the tile entity is missing, so nothing
            // else acts on it.
            return true;
        }
        // insert receives the world's total time together with the stack and returns how many
        // items it took; zero or less means the fire refused them, and the player is told it is
        // busy.
        int taken = ((TileCampfire) te).insert(held, player, world.func_82737_E());
        if (taken <= 0) {
            player.func_146105_b(new ChatComponentTranslation(
                    "caltarix:messages.campfire.busy"));
            return true;
        }
        // Players in creative mode keep their stack; everyone else loses exactly the number of
        // items taken, and an emptied stack is cleared from the selected hotbar slot.
        if (!player.field_71075_bZ.field_75098_d) {
            held.field_77994_a -= taken;
            if (held.field_77994_a <= 0) {
                player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, null);
            }
        }
        world.func_72908_a(x + 0.5, y + 0.5, z + 0.5, "fire.ignite", 0.6f, 1.2f);
        return true;
    }

    @Override
    public void func_149674_a(World world, int x, int y, int z, Random random) {
        // Cooking advances only on the server, using the world's total time so progress follows
        // elapsed ticks.
        if (world.field_72995_K) {
            return;
        }
        TileEntity te = world.func_147438_o(x, y, z);
        if (te instanceof TileCampfire) {
            ((TileCampfire) te).onBlockUpdate(world.func_82737_E());
        }
    }

    @Override
    public void func_149749_a(World world, int x, int y, int z, Block block, int meta) {
        // The tile drops what it holds before the super call removes it.
        if (!world.field_72995_K) {
            TileEntity te = world.func_147438_o(x, y, z);
            if (te instanceof TileCampfire) {
                ((TileCampfire) te).dropContents();
            }
        }
        super.func_149749_a(world, x, y, z, block, meta);
    }

    @Override
    public TileEntity createTileEntity(World world, int metadata) {
        return new TileCampfire();
    }

    @Override
    public boolean hasTileEntity(int metaData) {
        return true;
    }

    @Override
    public int getLightValue(IBlockAccess world, int x, int y, int z) {
        // Light level 11 applies whatever the tile's state.
        return 11;
    }

    @Override
    public IIcon func_149673_e(IBlockAccess blockAccess, int x, int y, int z, int side) {
        return icon;
    }

    @Override
    public IIcon func_149691_a(int side, int meta) {
        return icon;
    }

    @Override
    public boolean isBed(IBlockAccess world, int x, int y, int z, EntityLivingBase player) {
        // Reporting every campfire as a bed lets a player's respawn position be taken from
        // getBedSpawnPosition.
        return true;
    }

    /**
     * The respawn spot is the nearest empty position that the spiral search finds around the fire,
     * using the same 8 and 5 that near passes to SpiralSearch.find.
     */
    @Override
    public ChunkCoordinates getBedSpawnPosition(IBlockAccess world, int x, int y, int z, EntityPlayer player) {
        // as a bed it can be used as a spawn point
        return Utils.getNearestEmptyChunkCoordinatesSpiral(world, x, y, z, 8, 5, true, true);
    }

    /** The campfire nearest to x, y, z, as far as a respawn spot around one may lie, or null. */
    public static ChunkCoordinates near(final IBlockAccess world, int x, int y, int z) {
        // SpiralSearch.find walks outward from x, y, z and stops at the first cell accepted below;
        // toCoords turns that result into coordinates.
        return SpiralSearch.toCoords(SpiralSearch.find(x, y, z, 8, 5, new SpiralSearch.Cell() {
            @Override
            public boolean accept(int cx, int cy, int cz) {
                // An instanceof test means any subclass of BlockCampFire counts as a campfire too.
                return world.func_147439_a(cx, cy, cz) instanceof BlockCampFire;
            }
        }));
    }
}
