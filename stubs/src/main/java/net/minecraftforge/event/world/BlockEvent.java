// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraftforge.event.world;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.common.util.BlockSnapshot;

public class BlockEvent extends Event {
    public final int x;
    public final int y;
    public final int z;
    public final World world;
    public final Block block;
    public final int blockMetadata;

    public BlockEvent(int x, int y, int z, World world, Block block, int blockMetadata) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.world = world;
        this.block = block;
        this.blockMetadata = blockMetadata;
    }

    /** A player placed a block; cancelling it makes the placer undo the placement. */
    @Cancelable
    public static class PlaceEvent extends BlockEvent {
        public final EntityPlayer player;
        public final ItemStack itemInHand;
        public final BlockSnapshot blockSnapshot;
        public final Block placedBlock;
        public final Block placedAgainst;

        public PlaceEvent(BlockSnapshot snapshot, Block placedAgainst, EntityPlayer player) {
            super(snapshot.x, snapshot.y, snapshot.z, snapshot.world, snapshot.block, snapshot.meta);
            this.player = player;
            this.itemInHand = player.func_71045_bC();
            this.blockSnapshot = snapshot;
            this.placedBlock = snapshot.world.func_147439_a(snapshot.x, snapshot.y, snapshot.z);
            this.placedAgainst = placedAgainst;
        }
    }
}
