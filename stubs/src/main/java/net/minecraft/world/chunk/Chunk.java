// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.world.chunk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/** A 16 x 256 x 16 column: blocks with metadata (stored per 16-high section), tile entities and entities. */
public class Chunk {
    public final World field_76637_e;
    public final int field_76635_g;
    public final int field_76647_h;
    /** entityLists: the entities in each 16-high section. */
    public List[] field_76645_j = new List[16];
    /** chunkTileEntityMap, keyed by local position (x | z << 4 | y << 8). */
    public Map<Integer, TileEntity> field_150816_i = new HashMap<Integer, TileEntity>();
    private final Block[][] blocks = new Block[16][];
    private final byte[][] metas = new byte[16][];

    public Chunk(World world, int x, int z) {
        this.field_76637_e = world;
        this.field_76635_g = x;
        this.field_76647_h = z;
        for (int i = 0; i < 16; i++) field_76645_j[i] = new ArrayList<Entity>();
    }

    private static int index(int x, int y, int z) {
        return (y & 15) << 8 | (z & 15) << 4 | (x & 15);
    }

    /** getBlock, local x and z (0..15), y 0..255. */
    public Block func_150810_a(int x, int y, int z) {
        Block[] s = blocks[y >> 4];
        Block b = s == null ? null : s[index(x, y, z)];
        return b == null ? Blocks.field_150350_a : b;
    }

    /** getBlockMetadata, local coordinates. */
    public int func_76628_c(int x, int y, int z) {
        byte[] s = metas[y >> 4];
        return s == null ? 0 : s[index(x, y, z)] & 15;
    }

    /** Stores block and metadata, local coordinates; no callbacks. */
    public void func_150807_a(int x, int y, int z, Block block, int meta) {
        if (blocks[y >> 4] == null) {
            blocks[y >> 4] = new Block[4096];
            metas[y >> 4] = new byte[4096];
        }
        blocks[y >> 4][index(x, y, z)] = block;
        metas[y >> 4][index(x, y, z)] = (byte) (meta & 15);
    }

    /** addEntity: files the entity in the section of its height. */
    public void func_76612_a(Entity entity) {
        int s = Math.max(0, Math.min(15, MathHelper.func_76128_c(entity.field_70163_u / 16.0D)));
        field_76645_j[s].add(entity);
    }

    /** removeEntity */
    public void func_76622_b(Entity entity) {
        for (List l : field_76645_j) l.remove(entity);
    }

    /** onChunkLoad: the chunk's entities and tile entities join the world. */
    public void func_76631_c() {
        for (TileEntity te : field_150816_i.values()) field_76637_e.field_147482_g.add(te);
        for (List l : field_76645_j) field_76637_e.func_72868_a(l);
    }

    /** onChunkUnload: the chunk's entities and tile entities leave the world. */
    public void func_76623_d() {
        field_76637_e.field_147482_g.removeAll(field_150816_i.values());
        for (List l : field_76645_j) field_76637_e.func_72828_b(l);
    }
}
