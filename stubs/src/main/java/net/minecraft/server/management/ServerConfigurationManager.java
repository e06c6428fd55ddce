// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.server.management;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.PlayerEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.World;

/** The server's players: the connected ones, and the respawn of a dead one in the world it died in. */
public class ServerConfigurationManager {
    /** playerEntityList: the players connected, in the order they joined. */
    public final List field_72404_b = new ArrayList();

    /** playerLoggedIn: the player is connected; then, as the join that calls this does, FML posts PlayerLoggedInEvent. */
    public void func_72377_c(EntityPlayerMP player) {
        field_72404_b.add(player);
        FMLCommonHandler.instance().firePlayerLoggedIn(player);
    }

    /**
     * respawnPlayer: a new player takes the place of the old one (clonePlayer). When the old one's spawn point still
     * gives a spot (a bed asks its block, see verifyRespawnCoordinates), it stands there and keeps that spawn point;
     * otherwise it stays at the origin, as the stand-in's worlds have no spawn point of their own. FML then posts
     * PlayerRespawnEvent.
     */
    public EntityPlayerMP func_72368_a(EntityPlayerMP player, int dimension, boolean keepEverything) {
        World world = player.field_70170_p;
        ChunkCoordinates bed = player.getBedLocation(dimension);
        boolean forced = player.isSpawnForced(dimension);
        world.func_72973_f(player);
        EntityPlayerMP fresh = new EntityPlayerMP(world, player.func_70005_c_());
        fresh.func_71049_a(player, keepEverything);
        ChunkCoordinates spot = bed == null ? null : EntityPlayer.func_71056_a(world, bed, forced);
        if (spot != null) {
            fresh.func_70107_b(spot.field_71574_a + 0.5D, spot.field_71572_b + 0.1D, spot.field_71573_c + 0.5D);
            fresh.setSpawnChunk(bed, forced, dimension);
        }
        world.func_72838_d(fresh);
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerRespawnEvent(fresh));
        return fresh;
    }
}
