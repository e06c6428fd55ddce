package com.zennolix.caltarix.block;

import com.zennolix.caltarix.common.RopeActions;
import com.zennolix.caltarix.common.RopeRules;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.item.ItemRope;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * A rope segment, to climb. Meta 0-3: against the wall at {@link RopeRules#wallDx}/{@link RopeRules#wallDz};
 * meta 4 ({@link RopeRules#HANGING}): hanging from the block above. It stays only while
 * {@link #supported} holds, and right clicking it without rope in hand collects it and the rope
 * below ({@link RopeActions#collect}).
 */
public class BlockRope extends Block {

    public BlockRope() {
        super(Material.field_151580_n);
        func_149711_c(0.5F);
        func_149672_a(Block.field_149775_l);
        func_149663_c("caltarix:blockRope");
    }

    /** Under a rope, or against a solid wall (meta 0-3) or under a solid block (meta 4). */
    public boolean supported(World world, int x, int y, int z, int meta) {
        Block above = world.func_147439_a(x, y + 1, z);
        return RopeRules.supported(meta, above == this, above.func_149721_r(),
                world.func_147439_a(x + RopeRules.wallDx(meta), y, z + RopeRules.wallDz(meta)).func_149721_r());
    }

    @Override
    public void func_149695_a(World world, int x, int y, int z, Block neighbour) {
        // A segment that lost its hold drops as rope; the rope below then checks its own.
        if (!world.field_72995_K && !supported(world, x, y, z, world.func_72805_g(x, y, z))) {
            world.func_147480_a(x, y, z, true);
        }
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) {
        // Rope in hand goes on to the item, which extends the rope.
        if (ItemRope.is(player.func_71045_bC())) return false;
        if (!world.field_72995_K) RopeActions.collect(player, world, x, y, z);
        return true;
    }

    @Override
    public ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int meta, int fortune) {
        ArrayList<ItemStack> drops = new ArrayList<ItemStack>();
        drops.add(new ItemStack(ModItems.rope));
        return drops;
    }

    @Override
    public boolean isLadder(IBlockAccess world, int x, int y, int z, EntityLivingBase entity) {
        return true;
    }

    /** A thin strand at the middle of the block, or at the side of its wall. */
    @Override
    public void func_149719_a(IBlockAccess world, int x, int y, int z) {
        int meta = world.func_72805_g(x, y, z);
        float cx = 0.5F + 0.375F * RopeRules.wallDx(meta);
        float cz = 0.5F + 0.375F * RopeRules.wallDz(meta);
        func_149676_a(cx - 0.125F, 0.0F, cz - 0.125F, cx + 0.125F, 1.0F, cz + 0.125F);
    }

    /** No collision: the rope is climbed, not stood on. */
    @Override
    public AxisAlignedBB func_149668_a(World world, int x, int y, int z) {
        return null;
    }

    @Override
    public boolean func_149662_c() {
        return false;
    }

    @Override
    public boolean func_149686_d() {
        return false;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_149651_a(IIconRegister register) {
        field_149761_L = register.func_94245_a("caltarix:rope");
    }
}
