// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.block;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.IIcon;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.util.Vec3;
import net.minecraft.world.Explosion;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/** A kind of block. The defaults are those of a plain full cube of its material. */
public class Block {
    /** blockRegistry: blocks by name and id. */
    public static final RegistryNamespaced field_149771_c = new RegistryNamespaced();
    /** soundTypeStone */
    public static final Block.SoundType field_149769_e = new Block.SoundType("stone", 1.0F, 1.0F);
    /** soundTypeMetal */
    public static final Block.SoundType field_149777_j = new Block.SoundType("metal", 1.0F, 1.5F);
    /** soundTypeCloth */
    public static final Block.SoundType field_149775_l = new Block.SoundType("cloth", 1.0F, 1.0F);

    /** stepSound */
    public Block.SoundType field_149762_H = field_149769_e;
    /** blockIcon */
    protected IIcon field_149761_L;
    /** blockMaterial */
    protected final Material field_149764_J;
    /** lightValue (0-15) */
    protected int field_149784_t;
    /** needsRandomTick */
    protected boolean field_149789_z;
    /** bounds: minX, minY, minZ, maxX, maxY, maxZ */
    protected double field_149759_B, field_149760_C, field_149754_D, field_149755_E = 1, field_149756_F = 1, field_149757_G = 1;
    protected float field_149782_v;
    protected float field_149781_w;
    private String unlocalizedName = "";
    private CreativeTabs tab;
    private String harvestTool;
    private int harvestLevel = -1;

    protected Block(Material material) {
        this.field_149764_J = material;
    }

    static {
        func_149671_p();
    }

    /** registerBlocks: the vanilla blocks that are used, under their vanilla ids. */
    private static void func_149671_p() {
        field_149771_c.func_148756_a(0, "air", new Block(Material.field_151579_a).func_149663_c("air"));
        field_149771_c.func_148756_a(9, "water", new Block(Material.field_151586_h).func_149711_c(100.0F).func_149663_c("water"));
        field_149771_c.func_148756_a(33, "piston", new Block(Material.field_151576_e).func_149663_c("pistonBase"));
        field_149771_c.func_148756_a(61, "furnace", new Block(Material.field_151576_e).func_149663_c("furnace"));
        field_149771_c.func_148756_a(42, "iron_block", new Block(Material.field_151573_f).func_149711_c(5.0F)
                .func_149752_b(10.0F).func_149672_a(field_149777_j).func_149663_c("blockIron"));
        Block fire = new Block(Material.field_151581_o).func_149675_a(true).func_149663_c("fire");
        fire.field_149784_t = 15;
        field_149771_c.func_148756_a(51, "fire", fire);
        field_149771_c.func_148756_a(81, "cactus", new Block(Material.field_151570_A).func_149675_a(true)
                .func_149711_c(0.4F).func_149663_c("cactus"));
        field_149771_c.func_148756_a(35, "wool", new Block(Material.field_151580_n).func_149663_c("cloth"));
        field_149771_c.func_148756_a(102, "glass_pane", new Block(Material.field_151576_e).func_149711_c(0.3F).func_149663_c("thinGlass"));
    }

    // ---- setters used while building a block ----

    /** setHardness */
    public Block func_149711_c(float hardness) {
        this.field_149782_v = hardness;
        if (field_149781_w < hardness * 5.0F) field_149781_w = hardness * 5.0F;
        return this;
    }

    /** setResistance */
    public Block func_149752_b(float resistance) {
        this.field_149781_w = resistance * 3.0F;
        return this;
    }

    /** setStepSound */
    public Block func_149672_a(Block.SoundType sound) {
        this.field_149762_H = sound;
        return this;
    }

    /** setBlockName */
    public Block func_149663_c(String name) {
        this.unlocalizedName = name;
        return this;
    }

    /** setCreativeTab */
    public Block func_149647_a(CreativeTabs tab) {
        this.tab = tab;
        return this;
    }

    /** getCreativeTabToDisplayOn */
    public CreativeTabs func_149708_J() {
        return tab;
    }

    /** setTickRandomly */
    public Block func_149675_a(boolean random) {
        this.field_149789_z = random;
        return this;
    }

    /** setBlockBounds */
    public final void func_149676_a(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        field_149759_B = minX;
        field_149760_C = minY;
        field_149754_D = minZ;
        field_149755_E = maxX;
        field_149756_F = maxY;
        field_149757_G = maxZ;
    }

    /** Forge: the tool and level needed to harvest the block. */
    public void setHarvestLevel(String toolClass, int level) {
        this.harvestTool = toolClass;
        this.harvestLevel = level;
    }

    // ---- properties ----

    /** getMaterial */
    public Material func_149688_o() {
        return field_149764_J;
    }

    /** getUnlocalizedName */
    public String func_149739_a() {
        return "tile." + unlocalizedName;
    }

    /** tickRate */
    public int func_149738_a(World world) {
        return 10;
    }

    /** isOpaqueCube */
    public boolean func_149662_c() {
        return true;
    }

    /** renderAsNormalBlock */
    public boolean func_149686_d() {
        return true;
    }

    /** getRenderType */
    public int func_149645_b() {
        return 0;
    }

    /** isNormalCube */
    public boolean func_149721_r() {
        return field_149764_J.func_76220_a() && func_149686_d();
    }

    /** isBlockNormalCube */
    public boolean func_149637_q() {
        return field_149764_J.func_76230_c() && func_149686_d();
    }

    /** damageDropped */
    public int func_149692_a(int meta) {
        return 0;
    }

    /** hasComparatorInputOverride */
    public boolean func_149740_M() {
        return false;
    }

    /** getComparatorInputOverride */
    public int func_149736_g(World world, int x, int y, int z, int side) {
        return 0;
    }

    /** getMobilityFlag: 0 pushable, 1 breaks when pushed, 2 immovable. */
    public int func_149656_h() {
        return 0;
    }

    /** canDropFromExplosion */
    public boolean func_149659_a(Explosion explosion) {
        return true;
    }

    /** canPlaceBlockAt: the block there can be replaced. */
    public boolean func_149742_c(World world, int x, int y, int z) {
        return world.func_147439_a(x, y, z).isReplaceable(world, x, y, z);
    }

    /** Forge: air blocks are those of the air material. */
    public boolean isAir(IBlockAccess world, int x, int y, int z) {
        return field_149764_J == Material.field_151579_a;
    }

    /** Forge: whether placing a block may replace this one. */
    public boolean isReplaceable(IBlockAccess world, int x, int y, int z) {
        return field_149764_J.func_76222_j();
    }

    /** Forge: light emitted (0-15). */
    public int getLightValue(IBlockAccess world, int x, int y, int z) {
        return field_149784_t;
    }

    /** Forge */
    public boolean hasTileEntity(int meta) {
        return this instanceof ITileEntityProvider;
    }

    /** Forge: the tile entity a block with one gets when placed. */
    public TileEntity createTileEntity(World world, int meta) {
        return this instanceof ITileEntityProvider ? ((ITileEntityProvider) this).func_149915_a(world, meta) : null;
    }

    /** Forge */
    public boolean isBed(IBlockAccess world, int x, int y, int z, EntityLivingBase player) {
        return false;
    }

    /** Forge: whether a living entity in the block can climb it like a ladder. */
    public boolean isLadder(IBlockAccess world, int x, int y, int z, EntityLivingBase entity) {
        return false;
    }

    /** Forge: marks the bed at the position taken or free, as a bed keeps it: in meta bit 4. */
    public void setBedOccupied(IBlockAccess world, int x, int y, int z, EntityPlayer player, boolean occupied) {
        if (world instanceof World) {
            int meta = world.func_72805_g(x, y, z);
            ((World) world).func_72921_c(x, y, z, occupied ? meta | 4 : meta & ~4, 4);
        }
    }

    /** Forge: where a player sleeping in this bed respawns; null for no bed. */
    public ChunkCoordinates getBedSpawnPosition(IBlockAccess world, int x, int y, int z, EntityPlayer player) {
        return null;
    }

    /** Forge */
    public boolean canEntityDestroy(IBlockAccess world, int x, int y, int z, Entity entity) {
        return true;
    }

    // ---- icons (textures do nothing) ----

    /** registerBlockIcons */
    public void func_149651_a(IIconRegister register) {
    }

    /** getIcon(side, meta) */
    public IIcon func_149691_a(int side, int meta) {
        return field_149761_L;
    }

    /** getIcon(world, x, y, z, side) */
    public IIcon func_149673_e(IBlockAccess world, int x, int y, int z, int side) {
        return func_149691_a(side, world.func_72805_g(x, y, z));
    }

    // ---- bounds ----

    /** setBlockBoundsBasedOnState */
    public void func_149719_a(IBlockAccess world, int x, int y, int z) {
    }

    /** setBlockBoundsForItemRender */
    public void func_149683_g() {
    }

    /** getCollisionBoundingBoxFromPool: the bounds in the world; null when the material does not block movement. */
    public AxisAlignedBB func_149668_a(World world, int x, int y, int z) {
        if (!field_149764_J.func_76230_c()) return null;
        return AxisAlignedBB.func_72330_a(x + field_149759_B, y + field_149760_C, z + field_149754_D,
                x + field_149755_E, y + field_149756_F, z + field_149757_G);
    }

    /** getSelectedBoundingBoxFromPool */
    public AxisAlignedBB func_149633_g(World world, int x, int y, int z) {
        return AxisAlignedBB.func_72330_a(x + field_149759_B, y + field_149760_C, z + field_149754_D,
                x + field_149755_E, y + field_149756_F, z + field_149757_G);
    }

    /** collisionRayTrace: where the segment enters the block's bounds, or null. */
    public MovingObjectPosition func_149731_a(World world, int x, int y, int z, Vec3 start, Vec3 end) {
        func_149719_a(world, x, y, z);
        MovingObjectPosition hit = AxisAlignedBB.func_72330_a(x + field_149759_B, y + field_149760_C, z + field_149754_D,
                x + field_149755_E, y + field_149756_F, z + field_149757_G).func_72327_a(start, end);
        if (hit == null) return null;
        return new MovingObjectPosition(x, y, z, hit.field_72310_e, hit.field_72307_f);
    }

    // ---- events (plain blocks do nothing) ----

    /** onBlockPlacedBy */
    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase placer, ItemStack stack) {
    }

    /** onBlockActivated: true when the click was used. */
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) {
        return false;
    }

    /** breakBlock: the block is being replaced (the world removes its tile entity afterwards). */
    public void func_149749_a(World world, int x, int y, int z, Block block, int meta) {
    }

    /** onBlockHarvested: a player is about to break the block. */
    public void func_149681_a(World world, int x, int y, int z, int meta, EntityPlayer player) {
    }

    /** updateTick */
    public void func_149674_a(World world, int x, int y, int z, Random random) {
    }

    /** randomDisplayTick */
    public void func_149734_b(World world, int x, int y, int z, Random random) {
    }

    /** onNeighborBlockChange */
    public void func_149695_a(World world, int x, int y, int z, Block neighbour) {
    }

    /** Forge: a neighbouring tile entity changed. */
    public void onNeighborChange(IBlockAccess world, int x, int y, int z, int tileX, int tileY, int tileZ) {
    }

    /** Forge: a player breaks the block; it becomes air. */
    public boolean removedByPlayer(World world, EntityPlayer player, int x, int y, int z, boolean willHarvest) {
        return world.func_147468_f(x, y, z);
    }

    /** Forge: an explosion destroys the block; it becomes air. */
    public void onBlockExploded(World world, int x, int y, int z, Explosion explosion) {
        world.func_147468_f(x, y, z);
    }

    // ---- drops ----

    /** Forge: how many items the block drops. */
    public int quantityDropped(int meta, int fortune, Random random) {
        return 1;
    }

    /** Forge: the block's own item (with damageDropped), quantityDropped times. */
    public ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int meta, int fortune) {
        ArrayList<ItemStack> drops = new ArrayList<ItemStack>();
        Item item = Item.func_150898_a(this);
        if (item == null) return drops;
        int n = quantityDropped(meta, fortune, world.field_73012_v);
        for (int i = 0; i < n; i++) drops.add(new ItemStack(item, 1, func_149692_a(meta)));
        return drops;
    }

    /** Forge: the stack a creative pick-block gives. */
    public ItemStack getPickBlock(MovingObjectPosition target, World world, int x, int y, int z, EntityPlayer player) {
        Item item = Item.func_150898_a(this);
        return item == null ? null : new ItemStack(item, 1, func_149692_a(world.func_72805_g(x, y, z)));
    }

    /** A block's sound set; the place sound is the break sound. */
    public static class SoundType {
        /** soundName */
        public final String field_150501_a;
        /** volume */
        public final float field_150499_b;
        /** pitch */
        public final float field_150500_c;

        public SoundType(String name, float volume, float pitch) {
            this.field_150501_a = name;
            this.field_150499_b = volume;
            this.field_150500_c = pitch;
        }

        /** getBreakSound */
        public String func_150495_a() {
            return "dig." + field_150501_a;
        }

        /** func_150496_b: the place sound. */
        public String func_150496_b() {
            return func_150495_a();
        }
    }

    @Override
    public String toString() {
        String name = field_149771_c.func_148750_c(this);
        return name != null ? name : func_149739_a();
    }
}
