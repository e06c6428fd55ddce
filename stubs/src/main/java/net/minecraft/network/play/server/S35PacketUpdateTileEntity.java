// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.network.play.server;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.Packet;

/** Carries a tile entity's description compound to the client at x, y, z. */
public class S35PacketUpdateTileEntity extends Packet {
    private final int x;
    private final int y;
    private final int z;
    private final int action;
    private final NBTTagCompound nbt;

    public S35PacketUpdateTileEntity(int x, int y, int z, int action, NBTTagCompound nbt) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.action = action;
        this.nbt = nbt;
    }

    /** getNbtCompound */
    public NBTTagCompound func_148857_g() {
        return nbt;
    }
}
