// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraftforge.common.util;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/** The block, metadata and tile entity data at a position, taken so a placement can be undone. */
public class BlockSnapshot {
    public final World world;
    public final int x;
    public final int y;
    public final int z;
    public final Block block;
    public final int meta;
    /** The tile entity's saved compound, or null when there was none. */
    public final NBTTagCompound nbt;

    public BlockSnapshot(World world, int x, int y, int z, Block block, int meta, NBTTagCompound nbt) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.block = block;
        this.meta = meta;
        this.nbt = nbt;
    }

    public static BlockSnapshot getBlockSnapshot(World world, int x, int y, int z) {
        TileEntity te = world.func_147438_o(x, y, z);
        NBTTagCompound nbt = null;
        if (te != null) {
            nbt = new NBTTagCompound();
            te.func_145841_b(nbt);
        }
        return new BlockSnapshot(world, x, y, z, world.func_147439_a(x, y, z), world.func_72805_g(x, y, z), nbt);
    }

    /**
     * Puts the saved block and metadata back when they differ from what is there now (only with force,
     * otherwise returns false), then the saved tile entity data. notify also tells the neighbours.
     */
    public boolean restore(boolean force, boolean notify) {
        if (world.func_147439_a(x, y, z) != block || world.func_72805_g(x, y, z) != meta) {
            if (!force) return false;
            world.func_147465_d(x, y, z, block, meta, notify ? 3 : 2);
        }
        if (nbt != null) {
            TileEntity te = world.func_147438_o(x, y, z);
            if (te != null) te.func_145839_a(nbt);
        }
        return true;
    }
}
