package com.zennolix.caltarix.entity.ai.climb;

/**
 * A read-only view of the world, just enough for the planner.
 *
 * <p>Coordinates are integer block coordinates. {@code loaded} lets the planner stay out of chunks
 * that are not loaded.</p>
 */
public interface BlockQuery
{
    boolean solid(int x, int y, int z);
    boolean passable(int x, int y, int z);
    boolean hazard(int x, int y, int z);
    boolean liquid(int x, int y, int z);
    /**
     * The loaded check takes only x and z, so it covers a whole column at once.
     */
    boolean loaded(int x, int z);
}
