package com.zennolix.caltarix.common;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ChunkCoordinates;

/**
 * Temporarily moves a player's spawn point to a campfire, remembering the
 * previous bed location so that it can be restored afterwards.
 */
public final class CampfireRespawn
{
    private static final class Memo
    {
        final ChunkCoordinates bed;
        final boolean forced;
        final int dimension;

        Memo(ChunkCoordinates bed, boolean forced, int dimension)
        {
            this.bed = bed;
            this.forced = forced;
            this.dimension = dimension;
        }
    }

    /**
     * One pending memo per player UUID; a second redirect before restore overwrites it, so the
     * first campfire is then remembered as the bed.
     */
    private static final Map<UUID, Memo> PENDING = new HashMap<UUID, Memo>();

    private CampfireRespawn() {}

    /**
     * Remembers the player's bed in the current dimension and sets the
     * campfire as the spawn point there.
     */
    public static synchronized void redirect(EntityPlayer player, ChunkCoordinates campfire)
    {
        int dim = player.field_71093_bK;
        ChunkCoordinates bed = player.getBedLocation(dim);
        PENDING.put(player.func_110124_au(),
                new Memo(bed == null ? null : new ChunkCoordinates(bed), player.isSpawnForced(dim), dim));
        player.setSpawnChunk(campfire, false, dim);
    }

    /** Puts back the remembered spawn point, if one is pending. */
    public static void restore(EntityPlayer player)
    {
        Memo m;
        synchronized (CampfireRespawn.class)
        {
            // Removing under the lock restores each memo at most once; the player call then runs
            // outside the lock.
            m = PENDING.remove(player.func_110124_au());
        }
        // Restores in the dimension saved at redirect, whatever dimension the player is in now,
        // and puts back a null bed as null.
        if (m != null) player.setSpawnChunk(m.bed, m.forced, m.dimension);
    }
}
