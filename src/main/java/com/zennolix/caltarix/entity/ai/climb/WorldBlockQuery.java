/*
 * Answers the climb planner's block questions by reading each block's material from the live world
 * on every call, with nothing cached, so each plan sees the world as it is at planning time.
 */
package com.zennolix.caltarix.entity.ai.climb;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.init.Blocks;
import net.minecraft.world.World;

/** {@link BlockQuery} backed by a live {@link World}. */
public class WorldBlockQuery implements BlockQuery
{
    private final World world;

    public WorldBlockQuery(World world)
    {
        this.world = world;
    }

    @Override
    public boolean solid(int x, int y, int z)
    {
        return this.world.func_147439_a(x, y, z).func_149688_o().func_76230_c();
    }

    @Override
    public boolean passable(int x, int y, int z)
    {
        // Defined as the inverse of solid, so each cell is exactly one of the two; liquids count
        // as passable and are excluded only by the separate liquid check.
        return !solid(x, y, z);
    }

    @Override
    public boolean hazard(int x, int y, int z)
    {
        Block b = this.world.func_147439_a(x, y, z);
        // Cactus is matched by block identity, the other hazards by material.
        Material m = b.func_149688_o();
        // Lava, fire and cactus.
        return m == Material.field_151587_i || m == Material.field_151581_o || b == Blocks.field_150434_aF;
    }

    @Override
    public boolean liquid(int x, int y, int z)
    {
        return this.world.func_147439_a(x, y, z).func_149688_o().func_76224_d();
    }

    /** Whether the chunk holding the column is loaded, checked at y 64. */
    @Override
    public boolean loaded(int x, int z)
    {
        return this.world.func_72899_e(x, 64, z);
    }
}
