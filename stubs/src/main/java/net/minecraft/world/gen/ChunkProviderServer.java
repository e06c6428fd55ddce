// Stand-in for the host (Minecraft 1.7.10 / Forge / FML) or another mod's API: only what caltarix calls.
package net.minecraft.world.gen;

import net.minecraft.world.chunk.IChunkProvider;

public class ChunkProviderServer implements IChunkProvider {
}
