package com.zennolix.caltarix.block;

import com.zennolix.caltarix.CreativeTabAB;
import com.zennolix.caltarix.common.CampfireRespawn;
import com.zennolix.caltarix.common.SleepingBagRules;
import com.zennolix.caltarix.common.SleepingBagSpawn;
import com.zennolix.caltarix.config.ConfigHandler;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * The sleeping bag on the ground: a foot and a head block, laid out beside a placed backpack (its
 * bed button) or on its own from the Sleeping Bag item. Meta: the direction in the low two bits
 * ({@link SleepingBagRules}), {@link #FROM_BACKPACK}, and 8 on the head. It is a bed that does not
 * move the spawn point ({@link SleepingBagSpawn}); sneak + right click rolls it up.
 */
public class BlockSleepingBag extends Block {

    /** The registered name (block and item), also the texture's. */
    public static final String NAME = "sleepingBag";
    /** Meta bit of a bag that belongs to the placed backpack behind its foot: it never drops the item. */
    public static final int FROM_BACKPACK = 4;

    public BlockSleepingBag() {
        super(Material.field_151580_n);
        func_149711_c(0.2F);
        func_149672_a(Block.field_149775_l);
        func_149663_c("caltarix:" + NAME);
        func_149647_a(CreativeTabAB.ADVENTURE_BACKPACK_CREATIVE_TAB);
        func_149676_a(0.0F, 0.0F, 0.0F, 1.0F, 0.125F, 1.0F);
    }

    private static boolean owned(int meta) {
        return (meta & FROM_BACKPACK) != 0;
    }

    /**
     * The bed button of the placed backpack at x, y, z: sleeps in the bag laid out beside it, laying
     * it out first (toward the player where there is room) unless enabled.sleepingBag is off.
     */
    public void useFromBackpack(World world, int x, int y, int z, EntityPlayer player) {
        for (int dir = 0; dir < 4; dir++) {
            int fx = x + SleepingBagRules.headDx(dir), fz = z + SleepingBagRules.headDz(dir);
            if (world.func_147439_a(fx, y, fz) == this && world.func_72805_g(fx, y, fz) == (dir | FROM_BACKPACK)) {
                sleep(fx + SleepingBagRules.headDx(dir), y, fz + SleepingBagRules.headDz(dir), player);
                return;
            }
        }
        if (!ConfigHandler.SLEEPINGBAG_ENABLED) return;
        int toward = (SleepingBagRules.directionFromYaw(player.field_70177_z) + 2) & 3;
        for (int turn = 0; turn < 4; turn++) {
            int dir = (toward + turn) & 3;
            int fx = x + SleepingBagRules.headDx(dir), fz = z + SleepingBagRules.headDz(dir);
            if (layOut(world, fx, y, fz, dir | FROM_BACKPACK, player)) {
                sleep(fx + SleepingBagRules.headDx(dir), y, fz + SleepingBagRules.headDz(dir), player);
                return;
            }
        }
    }

    /** Lays the bag with its foot at x, y, z when both blocks are free and stand on solid ground. */
    public boolean layOut(World world, int x, int y, int z, int meta, EntityPlayer player) {
        int hx = x + SleepingBagRules.headDx(meta), hz = z + SleepingBagRules.headDz(meta);
        if (!free(world, x, y, z, player) || !free(world, hx, y, hz, player)) return false;
        world.func_147465_d(x, y, z, this, meta, 3);
        world.func_147465_d(hx, y, hz, this, meta | 8, 3);
        return true;
    }

    private static boolean free(World world, int x, int y, int z, EntityPlayer player) {
        return world.func_147439_a(x, y, z).isReplaceable(world, x, y, z) && World.func_147466_a(world, x, y - 1, z)
                && player.func_82247_a(x, y, z, 1, null);
    }

    /**
     * Sleeps in the bag whose head is at x, y, z; the spawn point is kept for when the player wakes. A campfire near
     * the bag becomes that spawn point until the next respawn ({@link CampfireRespawn}).
     */
    private static void sleep(int x, int y, int z, EntityPlayer player) {
        ChunkCoordinates campfire = BlockCampFire.near(player.field_70170_p, x, y, z);
        boolean redirected = campfire != null && !campfire.equals(player.getBedLocation(player.field_71093_bK));
        if (redirected) CampfireRespawn.redirect(player, campfire);
        SleepingBagSpawn.remember(player);
        EntityPlayer.EnumStatus status = player.func_71018_a(x, y, z);
        if (status == EntityPlayer.EnumStatus.OK) return;
        SleepingBagSpawn.restoreNow(player);
        if (redirected) CampfireRespawn.restore(player);
        if (status == EntityPlayer.EnumStatus.NOT_POSSIBLE_NOW) {
            player.func_146105_b(new ChatComponentTranslation("tile.bed.noSleep"));
        } else if (status == EntityPlayer.EnumStatus.NOT_SAFE) {
            player.func_146105_b(new ChatComponentTranslation("tile.bed.notSafe"));
        }
    }

    /** Right click sleeps in the bag; sneak + right click rolls it up (into the inventory unless it is the backpack's). */
    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) {
        if (world.field_72995_K) return true;
        int meta = world.func_72805_g(x, y, z);
        int fx = SleepingBagRules.footX(x, meta), fz = SleepingBagRules.footZ(z, meta);
        if (!player.func_70093_af()) {
            sleep(fx + SleepingBagRules.headDx(meta), y, fz + SleepingBagRules.headDz(meta), player);
            return true;
        }
        // The head follows the foot on its own, without a drop.
        world.func_147468_f(fx, y, fz);
        if (!owned(meta) && !player.field_71075_bZ.field_75098_d) {
            ItemStack bag = new ItemStack(Item.func_150898_a(this));
            if (!player.field_71071_by.func_70441_a(bag)) player.func_71019_a(bag, false);
        }
        return true;
    }

    /** A half without its other half goes, and so does a backpack's bag once the backpack is gone. */
    @Override
    public void func_149695_a(World world, int x, int y, int z, Block neighbour) {
        int meta = world.func_72805_g(x, y, z);
        int fx = SleepingBagRules.footX(x, meta), fz = SleepingBagRules.footZ(z, meta);
        boolean whole = world.func_147439_a(fx, y, fz) == this
                && world.func_147439_a(fx + SleepingBagRules.headDx(meta), y, fz + SleepingBagRules.headDz(meta)) == this;
        boolean packed = owned(meta) && !(world.func_147438_o(SleepingBagRules.backpackX(fx, meta), y,
                SleepingBagRules.backpackZ(fz, meta)) instanceof TileCaltaRix);
        if (!whole || packed) world.func_147480_a(x, y, z, true);
    }

    @Override
    public ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int meta, int fortune) {
        ArrayList<ItemStack> drops = new ArrayList<ItemStack>();
        if (SleepingBagRules.dropsItem(meta, owned(meta))) drops.add(new ItemStack(Item.func_150898_a(this)));
        return drops;
    }

    @Override
    public boolean isBed(IBlockAccess world, int x, int y, int z, EntityLivingBase player) {
        return true;
    }

    /** The host's occupied mark is meta bit 4, which is {@link #FROM_BACKPACK} here: the bag keeps its bits. */
    @Override
    public void setBedOccupied(IBlockAccess world, int x, int y, int z, EntityPlayer player, boolean occupied) {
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
        field_149761_L = register.func_94245_a("caltarix:" + NAME);
    }

    /**
     * Puts back, once awake, the spawn point that sleeping in a bag would have moved; and once respawned, the one a
     * campfire near the bag stood in for.
     */
    public static class SpawnKeeper {
        @SubscribeEvent
        public void onPlayerTick(TickEvent.PlayerTickEvent event) {
            if (event.phase == TickEvent.Phase.END && !event.player.field_70170_p.field_72995_K) {
                SleepingBagSpawn.restoreWhenAwake(event.player);
            }
        }

        @SubscribeEvent
        public void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
            CampfireRespawn.restore(event.player);
        }
    }
}
