// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.world.chunk;

public interface IChunkProvider {
    /** chunkExists: whether the chunk is loaded. */
    boolean func_73149_a(int chunkX, int chunkZ);

    /** provideChunk: the chunk, loaded first when it is not. */
    Chunk func_73154_d(int chunkX, int chunkZ);

    /** loadChunk */
    Chunk func_73158_c(int chunkX, int chunkZ);
}
