// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraftforge.event;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.event.world.BlockEvent;

public class ForgeEventFactory {
    /**
     * Posts a PlaceEvent for a block just placed at the snapshot's position against the face
     * {@code direction} of its neighbour, and returns it (check isCanceled).
     */
    public static BlockEvent.PlaceEvent onPlayerBlockPlace(EntityPlayer player, BlockSnapshot snapshot, ForgeDirection direction) {
        ForgeDirection back = direction.getOpposite();
        Block against = snapshot.world.func_147439_a(snapshot.x + back.offsetX, snapshot.y + back.offsetY, snapshot.z + back.offsetZ);
        BlockEvent.PlaceEvent event = new BlockEvent.PlaceEvent(snapshot, against, player);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }
}
