// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.world.gen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;

/**
 * Chunks of a world. Every chunk counts as loaded (an empty one is made on first use) until it is
 * unloaded; an unloaded chunk keeps its blocks, tile entities and entities, like a chunk saved to
 * disk, and comes back with them when it is loaded again.
 */
public class ChunkProviderServer implements IChunkProvider {
    private final World world;
    private final Map<Long, Chunk> loaded = new HashMap<Long, Chunk>();
    private final Map<Long, Chunk> unloaded = new HashMap<Long, Chunk>();

    public ChunkProviderServer(World world) {
        this.world = world;
    }

    private static long key(int x, int z) {
        return ((long) x << 32) ^ (z & 0xffffffffL);
    }

    @Override
    public boolean func_73149_a(int x, int z) {
        return !unloaded.containsKey(key(x, z));
    }

    @Override
    public Chunk func_73154_d(int x, int z) {
        Chunk c = loaded.get(key(x, z));
        return c != null ? c : func_73158_c(x, z);
    }

    @Override
    public Chunk func_73158_c(int x, int z) {
        long k = key(x, z);
        Chunk c = loaded.get(k);
        if (c != null) return c;
        c = unloaded.remove(k);
        if (c == null) c = new Chunk(world, x, z);
        loaded.put(k, c);
        c.func_76631_c();
        return c;
    }

    /** unloadChunksIfNotNearSpawn: unloads the chunk; its entities and tile entities leave the world until it is loaded again. */
    public void func_73241_b(int x, int z) {
        long k = key(x, z);
        Chunk c = loaded.remove(k);
        if (c != null) {
            c.func_76623_d();
        } else if (!unloaded.containsKey(k)) {
            c = new Chunk(world, x, z);
        } else {
            return;
        }
        unloaded.put(k, c);
    }
}
