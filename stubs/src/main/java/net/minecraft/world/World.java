// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.command.IEntitySelector;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.profiler.Profiler;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.ChunkProviderServer;
import net.minecraft.world.storage.MapStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

/**
 * A world kept in memory: blocks with metadata and tile entities in chunks, loaded entities, scheduled
 * block updates and a clock. {@link #func_72835_b()} advances the clock and runs due block updates,
 * {@link #func_72939_s()} updates entities and tile entities. Sounds are only recorded, particles do nothing, and no
 * client is attached, so block and entity updates are not sent anywhere.
 */
public class World implements IBlockAccess {
    /** isRemote: true for a client world. */
    public final boolean field_72995_K;
    /** rand */
    public Random field_73012_v = new Random();
    /** provider */
    public final WorldProvider field_73011_w;
    /** mapStorage */
    public MapStorage field_72988_C = new MapStorage();
    /** theProfiler */
    public final Profiler field_72984_F = new Profiler();
    /** loadedEntityList */
    public List field_72996_f = new ArrayList();
    /** loadedTileEntityList */
    public List field_147482_g = new ArrayList();
    /** playerEntities */
    public List field_73010_i = new ArrayList();
    /** rainingStrength, 0..1. */
    public float field_73004_o;
    /** Every sound played in this world, in order. */
    public final List<ISound> played = new ArrayList<ISound>();

    private final ChunkProviderServer chunkProvider;
    private final Map<Integer, Entity> entitiesById = new HashMap<Integer, Entity>();
    /** The chunk and section each loaded entity is filed under. */
    private final Map<Entity, int[]> entityPlaces = new IdentityHashMap<Entity, int[]>();
    private final TreeSet<ScheduledTick> scheduled = new TreeSet<ScheduledTick>();
    private final Set<ScheduledTick> scheduledKeys = new HashSet<ScheduledTick>();
    private long scheduledCount;
    /** Positions of blocks last seen emitting light. */
    private final Set<Long> lightSources = new HashSet<Long>();
    private long totalTime;
    private final GameRules gameRules = new GameRules();

    public World(boolean isRemote) {
        this(isRemote, 0);
    }

    protected World(boolean isRemote, int dimension) {
        this.field_72995_K = isRemote;
        this.field_73011_w = new WorldProvider(dimension);
        this.chunkProvider = new ChunkProviderServer(this);
    }

    /** getGameRules */
    public GameRules func_82736_K() {
        return gameRules;
    }

    // ---- time ----

    /** getTotalWorldTime */
    public long func_82737_E() {
        return totalTime;
    }

    /** tick: advances the clock one tick and runs the block updates that are due (at most 1000). */
    public void func_72835_b() {
        totalTime++;
        for (int n = 0; n < 1000 && !scheduled.isEmpty() && scheduled.first().due <= totalTime; n++) {
            ScheduledTick t = scheduled.pollFirst();
            scheduledKeys.remove(t);
            if (func_72899_e(t.x, t.y, t.z) && func_147439_a(t.x, t.y, t.z) == t.block) {
                t.block.func_149674_a(this, t.x, t.y, t.z, field_73012_v);
            }
        }
    }

    /** scheduleBlockUpdate: the block's updateTick runs after the delay if it is still there (server only). */
    public void func_147464_a(int x, int y, int z, Block block, int delay) {
        if (field_72995_K) return;
        ScheduledTick t = new ScheduledTick(x, y, z, block, totalTime + delay, scheduledCount++);
        if (scheduledKeys.add(t)) scheduled.add(t);
    }

    /** isDaytime */
    public boolean func_72935_r() {
        return skylightSubtracted() < 4;
    }

    /** getMoonPhase, 0..7; 0 is full moon. */
    public int func_72853_d() {
        return (int) (totalTime / 24000L % 8L);
    }

    /** isRaining */
    public boolean func_72896_J() {
        return field_73004_o > 0.2F;
    }

    /** canLightningStrikeAt: raining and open to the sky. */
    public boolean func_72951_B(int x, int y, int z) {
        return func_72896_J() && func_72937_j(x, y, z);
    }

    /** How much the sky light is dimmed (0..11) by the time of day and rain; time 6000 is noon. */
    private int skylightSubtracted() {
        double sun = Math.cos(2 * Math.PI * ((totalTime % 24000L) - 6000L) / 24000.0D);
        double brightness = Math.max(0, Math.min(1, sun * 2 + 1)) * (1 - field_73004_o * 5 / 16.0F);
        return (int) ((1 - brightness) * 11);
    }

    // ---- blocks ----

    private Chunk chunkAt(int x, int z) {
        return chunkProvider.func_73154_d(x >> 4, z >> 4);
    }

    /** getChunkProvider */
    public IChunkProvider func_72863_F() {
        return chunkProvider;
    }

    /** getChunkFromChunkCoords */
    public Chunk func_72964_e(int chunkX, int chunkZ) {
        return chunkProvider.func_73154_d(chunkX, chunkZ);
    }

    /** getHeight */
    public int func_72800_K() {
        return 256;
    }

    /** blockExists: inside the height range and in a loaded chunk. */
    public boolean func_72899_e(int x, int y, int z) {
        return y >= 0 && y < 256 && chunkProvider.func_73149_a(x >> 4, z >> 4);
    }

    @Override
    public Block func_147439_a(int x, int y, int z) {
        if (y < 0 || y >= 256) return Blocks.field_150350_a;
        return chunkAt(x, z).func_150810_a(x & 15, y, z & 15);
    }

    @Override
    public int func_72805_g(int x, int y, int z) {
        if (y < 0 || y >= 256) return 0;
        return chunkAt(x, z).func_76628_c(x & 15, y, z & 15);
    }

    /** isAirBlock */
    public boolean func_147437_c(int x, int y, int z) {
        return func_147439_a(x, y, z).isAir(this, x, y, z);
    }

    /**
     * setBlock. A replaced block gets breakBlock (server only) and loses its tile entity; a block that
     * has one gets it. Flag 1 notifies the neighbours, flag 2 marks the block for sending to clients.
     * Returns false when nothing changed.
     */
    public boolean func_147465_d(int x, int y, int z, Block block, int meta, int flags) {
        if (y < 0 || y >= 256) return false;
        Chunk chunk = chunkAt(x, z);
        Block old = chunk.func_150810_a(x & 15, y, z & 15);
        int oldMeta = chunk.func_76628_c(x & 15, y, z & 15);
        if (old == block && oldMeta == (meta & 15)) return false;
        chunk.func_150807_a(x & 15, y, z & 15, block, meta);
        if (old != block) {
            if (!field_72995_K) old.func_149749_a(this, x, y, z, old, oldMeta);
            func_147475_p(x, y, z);
        }
        if (block.hasTileEntity(meta)) {
            TileEntity te = func_147438_o(x, y, z);
            if (te != null) te.func_145836_u();
        }
        refreshLight(x, y, z);
        if ((flags & 2) != 0) func_147471_g(x, y, z);
        if ((flags & 1) != 0) func_147459_d(x, y, z, old);
        return true;
    }

    /** setBlock with metadata 0, notifying neighbours and clients. */
    public boolean func_147449_b(int x, int y, int z, Block block) {
        return func_147465_d(x, y, z, block, 0, 3);
    }

    /** setBlockToAir */
    public boolean func_147468_f(int x, int y, int z) {
        return func_147465_d(x, y, z, Blocks.field_150350_a, 0, 3);
    }

    /** setBlockMetadataWithNotify; flags as in setBlock. Returns false when nothing changed. */
    public boolean func_72921_c(int x, int y, int z, int meta, int flags) {
        if (y < 0 || y >= 256) return false;
        Chunk chunk = chunkAt(x, z);
        Block block = chunk.func_150810_a(x & 15, y, z & 15);
        if (chunk.func_76628_c(x & 15, y, z & 15) == (meta & 15)) return false;
        chunk.func_150807_a(x & 15, y, z & 15, block, meta);
        TileEntity te = chunk.field_150816_i.get((y << 8) | ((z & 15) << 4) | (x & 15));
        if (te != null) te.func_145836_u();
        refreshLight(x, y, z);
        if ((flags & 2) != 0) func_147471_g(x, y, z);
        if ((flags & 1) != 0) func_147459_d(x, y, z, block);
        return true;
    }

    /** breakBlock: replaces the block with air, first dropping its items when asked (server only). */
    public boolean func_147480_a(int x, int y, int z, boolean drop) {
        Block block = func_147439_a(x, y, z);
        if (block.isAir(this, x, y, z)) return false;
        if (drop && !field_72995_K) {
            for (ItemStack stack : block.getDrops(this, x, y, z, func_72805_g(x, y, z), 0)) {
                func_72838_d(new EntityItem(this, x + 0.5D, y + 0.5D, z + 0.5D, stack));
            }
        }
        return func_147465_d(x, y, z, Blocks.field_150350_a, 0, 3);
    }

    /** markBlockForUpdate: would send the block to watching clients; none are attached. */
    public void func_147471_g(int x, int y, int z) {
    }

    /** notifyBlocksOfNeighborChange: the six neighbours get onNeighborBlockChange (server only). */
    public void func_147459_d(int x, int y, int z, Block changed) {
        if (field_72995_K) return;
        int[][] d = {{-1, 0, 0}, {1, 0, 0}, {0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}};
        for (int[] o : d) {
            int nx = x + o[0], ny = y + o[1], nz = z + o[2];
            if (ny >= 0 && ny < 256) func_147439_a(nx, ny, nz).func_149695_a(this, nx, ny, nz, changed);
        }
    }

    /** Forge func_147453_f: tells the six neighbours that the tile entity at x, y, z changed. */
    public void func_147453_f(int x, int y, int z, Block block) {
        int[][] d = {{-1, 0, 0}, {1, 0, 0}, {0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}};
        for (int[] o : d) {
            int nx = x + o[0], ny = y + o[1], nz = z + o[2];
            if (func_72899_e(nx, ny, nz)) func_147439_a(nx, ny, nz).onNeighborChange(this, nx, ny, nz, x, y, z);
        }
    }

    /**
     * canPlaceEntityOnSide: the existing block can be replaced, the new block may stand there and (unless
     * skipped) no living entity other than the placer is in its collision box.
     */
    public boolean func_147472_a(Block block, int x, int y, int z, boolean skipCollisionCheck, int side,
            Entity placer, ItemStack stack) {
        AxisAlignedBB box = skipCollisionCheck ? null : block.func_149668_a(this, x, y, z);
        if (box != null) {
            for (Object o : func_72872_a(EntityLivingBase.class, box)) {
                Entity e = (Entity) o;
                if (e != placer && !e.field_70128_L) return false;
            }
        }
        return func_147439_a(x, y, z).isReplaceable(this, x, y, z) && block.func_149742_c(this, x, y, z);
    }

    /** canMineBlock: there is no spawn protection here, so every block may be mined. */
    public boolean func_72962_a(EntityPlayer player, int x, int y, int z) {
        return true;
    }

    /** doesBlockHaveSolidTopSurface: the block is a normal full cube. */
    public static boolean func_147466_a(IBlockAccess world, int x, int y, int z) {
        return world.func_147439_a(x, y, z).func_149721_r();
    }

    /** canBlockSeeTheSky: no liquid and no solid opaque cube at or above the position. */
    public boolean func_72937_j(int x, int y, int z) {
        for (int yy = Math.max(y, 0); yy < 256; yy++) {
            Block b = func_147439_a(x, yy, z);
            if (b.isAir(this, x, yy, z)) continue;
            Material m = b.func_149688_o();
            if (m.func_76224_d() || (m.func_76230_c() && b.func_149662_c())) return false;
        }
        return true;
    }

    /** isAnyLiquid: some block touched by the box is a liquid. */
    public boolean func_72953_d(AxisAlignedBB box) {
        for (int x = MathHelper.func_76128_c(box.field_72340_a); x < MathHelper.func_76128_c(box.field_72336_d + 1); x++)
            for (int y = MathHelper.func_76128_c(box.field_72338_b); y < MathHelper.func_76128_c(box.field_72337_e + 1); y++)
                for (int z = MathHelper.func_76128_c(box.field_72339_c); z < MathHelper.func_76128_c(box.field_72334_f + 1); z++)
                    if (func_147439_a(x, y, z).func_149688_o().func_76224_d()) return true;
        return false;
    }

    /** isAABBInMaterial: some block touched by the box is of the material. */
    public boolean func_72830_b(AxisAlignedBB box, Material material) {
        for (int x = MathHelper.func_76128_c(box.field_72340_a); x < MathHelper.func_76128_c(box.field_72336_d + 1); x++)
            for (int y = MathHelper.func_76128_c(box.field_72338_b); y < MathHelper.func_76128_c(box.field_72337_e + 1); y++)
                for (int z = MathHelper.func_76128_c(box.field_72339_c); z < MathHelper.func_76128_c(box.field_72334_f + 1); z++)
                    if (func_147439_a(x, y, z).func_149688_o() == material) return true;
        return false;
    }

    /** getCollidingBoundingBoxes: the collision boxes of blocks that intersect the box. */
    public List<AxisAlignedBB> func_72945_a(Entity entity, AxisAlignedBB box) {
        List<AxisAlignedBB> out = new ArrayList<AxisAlignedBB>();
        for (int x = MathHelper.func_76128_c(box.field_72340_a); x < MathHelper.func_76128_c(box.field_72336_d + 1); x++)
            for (int z = MathHelper.func_76128_c(box.field_72339_c); z < MathHelper.func_76128_c(box.field_72334_f + 1); z++)
                for (int y = MathHelper.func_76128_c(box.field_72338_b) - 1; y < MathHelper.func_76128_c(box.field_72337_e + 1); y++) {
                    if (y < 0 || y >= 256) continue;
                    AxisAlignedBB b = func_147439_a(x, y, z).func_149668_a(this, x, y, z);
                    if (b != null && b.func_72326_a(box)) out.add(b);
                }
        return out;
    }

    /** rayTraceBlocks from start to end, stopping at neither liquids nor blocks without a collision box. */
    public MovingObjectPosition func_72933_a(Vec3 start, Vec3 end) {
        return func_147447_a(start, end, false, false, false);
    }

    /**
     * rayTraceBlocks: walks the blocks on the segment in order and returns the first hit on a block
     * with a collision box (through the block's collisionRayTrace), or on a liquid when stopOnLiquid.
     * Blocks without a collision box are passed; with returnLastUncollidable the last of them is
     * returned when nothing is hit. Null when nothing is hit.
     */
    public MovingObjectPosition func_147447_a(Vec3 start, Vec3 end, boolean stopOnLiquid,
            boolean ignoreBlockWithoutBoundingBox, boolean returnLastUncollidable) {
        double sx = start.field_72450_a, sy = start.field_72448_b, sz = start.field_72449_c;
        double dx = end.field_72450_a - sx, dy = end.field_72448_b - sy, dz = end.field_72449_c - sz;
        int x = MathHelper.func_76128_c(sx), y = MathHelper.func_76128_c(sy), z = MathHelper.func_76128_c(sz);
        int stepX = dx > 0 ? 1 : dx < 0 ? -1 : 0;
        int stepY = dy > 0 ? 1 : dy < 0 ? -1 : 0;
        int stepZ = dz > 0 ? 1 : dz < 0 ? -1 : 0;
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1 / dx);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1 / dy);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1 / dz);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : ((stepX > 0 ? x + 1 : x) - sx) / dx;
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : ((stepY > 0 ? y + 1 : y) - sy) / dy;
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : ((stepZ > 0 ? z + 1 : z) - sz) / dz;
        MovingObjectPosition lastPassed = null;
        for (int n = 0; n <= 200; n++) {
            if (y >= 0 && y < 256) {
                Block block = func_147439_a(x, y, z);
                if (!block.isAir(this, x, y, z)) {
                    MovingObjectPosition hit = null;
                    if (block.func_149688_o().func_76224_d()) {
                        if (stopOnLiquid) {
                            hit = AxisAlignedBB.func_72330_a(x, y, z, x + 1, y + 1, z + 1).func_72327_a(start, end);
                            if (hit != null) {
                                hit.field_72311_b = x;
                                hit.field_72312_c = y;
                                hit.field_72309_d = z;
                            }
                        }
                    } else if (block.func_149668_a(this, x, y, z) != null) {
                        hit = block.func_149731_a(this, x, y, z, start, end);
                    } else if (returnLastUncollidable) {
                        lastPassed = new MovingObjectPosition(x, y, z, 0, end);
                    }
                    if (hit != null) return hit;
                }
            }
            if (tMaxX <= tMaxY && tMaxX <= tMaxZ) {
                if (tMaxX > 1) break;
                x += stepX;
                tMaxX += tDeltaX;
            } else if (tMaxY <= tMaxZ) {
                if (tMaxY > 1) break;
                y += stepY;
                tMaxY += tDeltaY;
            } else {
                if (tMaxZ > 1) break;
                z += stepZ;
                tMaxZ += tDeltaZ;
            }
        }
        return lastPassed;
    }

    // ---- light ----

    private static long pos(int x, int y, int z) {
        return ((long) (x & 0x3ffffff) << 38) | ((long) (z & 0x3ffffff) << 12) | (y & 0xfff);
    }

    private void refreshLight(int x, int y, int z) {
        if (func_147439_a(x, y, z).getLightValue(this, x, y, z) > 0) lightSources.add(pos(x, y, z));
        else lightSources.remove(pos(x, y, z));
    }

    /** updateLightByType: re-reads the light the block at the position gives off. */
    public void func_147463_c(EnumSkyBlock type, int x, int y, int z) {
        if (type == EnumSkyBlock.Block) refreshLight(x, y, z);
    }

    /**
     * Light level 0..15: sky light where the sky is visible (dimmed by time and rain), or block light
     * that falls by one per block of distance from each light-giving block, whichever is higher.
     */
    private int lightLevel(int x, int y, int z) {
        int light = func_72937_j(x, y, z) ? 15 - skylightSubtracted() : 0;
        for (Long p : lightSources) {
            int px = (int) (p >> 38), py = (int) (p & 0xfff), pz = (int) (p << 26 >> 38);
            int dist = Math.abs(px - x) + Math.abs(py - y) + Math.abs(pz - z);
            if (dist < 15) light = Math.max(light, func_147439_a(px, py, pz).getLightValue(this, px, py, pz) - dist);
        }
        return Math.max(0, Math.min(15, light));
    }

    /** getLightBrightness, 0..1. */
    public float func_72801_o(int x, int y, int z) {
        return field_73011_w.field_76573_f[lightLevel(x, y, z)];
    }

    // ---- tile entities ----

    @Override
    public TileEntity func_147438_o(int x, int y, int z) {
        if (y < 0 || y >= 256) return null;
        Chunk chunk = chunkAt(x, z);
        int key = (y << 8) | ((z & 15) << 4) | (x & 15);
        TileEntity te = chunk.field_150816_i.get(key);
        if (te != null && te.func_145837_r()) {
            chunk.field_150816_i.remove(key);
            field_147482_g.remove(te);
            te = null;
        }
        if (te == null) {
            Block block = chunk.func_150810_a(x & 15, y, z & 15);
            int meta = chunk.func_76628_c(x & 15, y, z & 15);
            if (block.hasTileEntity(meta)) {
                te = block.createTileEntity(this, meta);
                if (te != null) func_147455_a(x, y, z, te);
            }
        }
        return te;
    }

    /** setTileEntity: places the tile entity at the position, replacing any other one there. */
    public void func_147455_a(int x, int y, int z, TileEntity te) {
        if (y < 0 || y >= 256) return;
        Chunk chunk = chunkAt(x, z);
        te.field_145850_b = this;
        te.field_145851_c = x;
        te.field_145848_d = y;
        te.field_145849_e = z;
        te.func_145829_t();
        TileEntity old = chunk.field_150816_i.put((y << 8) | ((z & 15) << 4) | (x & 15), te);
        if (old != null && old != te) {
            old.func_145843_s();
            field_147482_g.remove(old);
        }
        if (!field_147482_g.contains(te)) field_147482_g.add(te);
    }

    /** removeTileEntity */
    public void func_147475_p(int x, int y, int z) {
        if (y < 0 || y >= 256) return;
        TileEntity te = chunkAt(x, z).field_150816_i.remove((y << 8) | ((z & 15) << 4) | (x & 15));
        if (te != null) {
            te.func_145843_s();
            field_147482_g.remove(te);
        }
    }

    // ---- entities ----

    /** spawnEntityInWorld: gives the entity this world and adds it, under its id, to the loaded entities and its chunk. */
    public boolean func_72838_d(Entity entity) {
        entity.field_70170_p = this;
        // Forge: a canceled join keeps the entity out, but a player always joins.
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this)) && !(entity instanceof EntityPlayer)) return false;
        Chunk chunk = chunkAt(MathHelper.func_76128_c(entity.field_70165_t), MathHelper.func_76128_c(entity.field_70161_v));
        chunk.func_76612_a(entity);
        List<Entity> one = new ArrayList<Entity>();
        one.add(entity);
        func_72868_a(one);
        return true;
    }

    /** removePlayerEntityDangerously: the entity leaves the world at once. */
    public void func_72973_f(Entity entity) {
        entity.func_70106_y();
        int[] was = entityPlaces.get(entity);
        if (was != null) func_72964_e(was[0], was[1]).func_76622_b(entity);
        List<Entity> one = new ArrayList<Entity>();
        one.add(entity);
        func_72828_b(one);
    }

    /** addLoadedEntities: entities of a loading chunk join the loaded lists. */
    public void func_72868_a(List entities) {
        for (Object o : entities) {
            Entity e = (Entity) o;
            field_72996_f.add(e);
            entitiesById.put(e.func_145782_y(), e);
            if (e instanceof EntityPlayer) field_73010_i.add(e);
            entityPlaces.put(e, place(e));
        }
    }

    /** unloadEntities: entities of an unloading chunk leave the loaded lists (the chunk keeps them). */
    public void func_72828_b(List entities) {
        for (Object o : entities) {
            Entity e = (Entity) o;
            field_72996_f.remove(e);
            entitiesById.remove(e.func_145782_y());
            field_73010_i.remove(e);
            entityPlaces.remove(e);
        }
    }

    private static int[] place(Entity e) {
        return new int[] {MathHelper.func_76128_c(e.field_70165_t) >> 4, MathHelper.func_76128_c(e.field_70161_v) >> 4,
                Math.max(0, Math.min(15, MathHelper.func_76128_c(e.field_70163_u / 16.0D)))};
    }

    /** getEntityByID: a loaded entity, or null. */
    public Entity func_73045_a(int id) {
        return entitiesById.get(id);
    }

    /** getPlayerEntityByUUID */
    public EntityPlayer func_152378_a(UUID id) {
        for (Object o : field_73010_i) {
            if (id.equals(((EntityPlayer) o).func_110124_au())) return (EntityPlayer) o;
        }
        return null;
    }

    /**
     * updateEntities: each loaded entity that is alive gets onUpdate and is refiled when it changed
     * chunk or section; dead ones are removed. Tile entities that are valid and can update get
     * updateEntity; invalid ones are dropped from the list.
     */
    public void func_72939_s() {
        for (Object o : new ArrayList(field_72996_f)) {
            Entity e = (Entity) o;
            if (!field_72996_f.contains(e)) continue;
            if (!e.field_70128_L) e.func_70071_h_();
            int[] was = entityPlaces.get(e);
            if (e.field_70128_L) {
                if (was != null) func_72964_e(was[0], was[1]).func_76622_b(e);
                List<Entity> one = new ArrayList<Entity>();
                one.add(e);
                func_72828_b(one);
                continue;
            }
            int[] now = place(e);
            if (was != null && (was[0] != now[0] || was[1] != now[1] || was[2] != now[2])) {
                func_72964_e(was[0], was[1]).func_76622_b(e);
                func_72964_e(now[0], now[1]).func_76612_a(e);
                entityPlaces.put(e, now);
            }
        }
        for (Object o : new ArrayList(field_147482_g)) {
            TileEntity te = (TileEntity) o;
            if (te.func_145837_r()) field_147482_g.remove(te);
            else if (te.canUpdate()) te.func_145845_h();
        }
    }

    /** getEntitiesWithinAABBExcludingEntity */
    public List func_72839_b(Entity except, AxisAlignedBB box) {
        List out = new ArrayList();
        for (Object o : field_72996_f) {
            Entity e = (Entity) o;
            if (e != except && e.field_70121_D != null && e.field_70121_D.func_72326_a(box)) out.add(e);
        }
        return out;
    }

    /** getEntitiesWithinAABB: loaded entities of the class whose box intersects the given one. */
    public List func_72872_a(Class type, AxisAlignedBB box) {
        return func_82733_a(type, box, null);
    }

    /** selectEntitiesWithinAABB: as getEntitiesWithinAABB, also passing the selector when one is given. */
    public List func_82733_a(Class type, AxisAlignedBB box, IEntitySelector selector) {
        List out = new ArrayList();
        for (Object o : field_72996_f) {
            Entity e = (Entity) o;
            if (type.isInstance(e) && e.field_70121_D != null && e.field_70121_D.func_72326_a(box)
                    && (selector == null || selector.func_82704_a(e))) out.add(e);
        }
        return out;
    }

    /**
     * createExplosion: every entity but the exploder within twice the size is hurt and pushed away, the more the
     * nearer it is (no rays are traced: nothing shields it). Breaking blocks (smoking) is not modelled.
     */
    public Explosion func_72876_a(Entity exploder, double x, double y, double z, float size, boolean smoking) {
        if (smoking) throw new UnsupportedOperationException("The stand-in's explosions break no blocks");
        double reach = size * 2.0D;
        AxisAlignedBB box = AxisAlignedBB.func_72330_a(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        for (Object o : func_72839_b(exploder, box)) {
            Entity e = (Entity) o;
            double dx = e.field_70165_t - x, dy = e.field_70163_u + e.func_70047_e() - y, dz = e.field_70161_v - z;
            double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
            double impact = 1.0D - Math.sqrt(e.func_70092_e(x, y, z)) / reach;
            if (impact < 0.0D || len == 0.0D) continue;
            e.func_70097_a(new DamageSource("explosion"), (int) ((impact * impact + impact) / 2.0D * 8.0D * reach + 1.0D));
            e.field_70159_w += dx / len * impact;
            e.field_70181_x += dy / len * impact;
            e.field_70179_y += dz / len * impact;
        }
        return new Explosion();
    }

    /** setEntityState: would send the status byte to clients; none are attached. */
    public void func_72960_a(Entity entity, byte state) {
    }

    // ---- sounds and particles: no output, the sounds are recorded in played ----

    /** playSoundEffect */
    public void func_72908_a(double x, double y, double z, String sound, float volume, float pitch) {
        played.add(new PositionedSoundRecord(new ResourceLocation(sound), volume, pitch, (float) x, (float) y, (float) z));
    }

    /** playSoundAtEntity */
    public void func_72956_a(Entity entity, String sound, float volume, float pitch) {
        func_72908_a(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, sound, volume, pitch);
    }

    /** playSound (client, local) */
    public void func_72980_b(double x, double y, double z, String sound, float volume, float pitch, boolean delayed) {
        func_72908_a(x, y, z, sound, volume, pitch);
    }

    /** spawnParticle */
    public void func_72869_a(String name, double x, double y, double z, double vx, double vy, double vz) {
    }

    private static final class ScheduledTick implements Comparable<ScheduledTick> {
        final int x, y, z;
        final Block block;
        final long due, seq;

        ScheduledTick(int x, int y, int z, Block block, long due, long seq) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.block = block;
            this.due = due;
            this.seq = seq;
        }

        @Override
        public int compareTo(ScheduledTick o) {
            return due != o.due ? Long.compare(due, o.due) : Long.compare(seq, o.seq);
        }

        /** Two entries for the same block at the same position are the same update. */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ScheduledTick)) return false;
            ScheduledTick t = (ScheduledTick) o;
            return t.x == x && t.y == y && t.z == z && t.block == block;
        }

        @Override
        public int hashCode() {
            return ((x * 31 + y) * 31 + z) * 31 + System.identityHashCode(block);
        }
    }
}
