// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.tileentity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.world.World;

public class TileEntity {
    /** nameToClassMap: the tile entity classes by their save id. */
    public static final Map<String, Class<? extends TileEntity>> field_145855_i = new LinkedHashMap<String, Class<? extends TileEntity>>();

    /** addMapping */
    public static void func_145826_a(Class<? extends TileEntity> type, String id) {
        if (field_145855_i.containsKey(id)) throw new IllegalArgumentException("Duplicate tile entity id " + id);
        field_145855_i.put(id, type);
    }

    /** worldObj */
    public World field_145850_b;
    /** xCoord, yCoord, zCoord */
    public int field_145851_c;
    public int field_145848_d;
    public int field_145849_e;
    /** blockMetadata, -1 until read from the world. */
    public int field_145847_g = -1;
    /** blockType, null until read from the world. */
    public Block field_145854_h;
    /** tileEntityInvalid */
    protected boolean field_145846_f;

    /** readFromNBT: reads the position. */
    public void func_145839_a(NBTTagCompound nbt) {
        field_145851_c = nbt.func_74762_e("x");
        field_145848_d = nbt.func_74762_e("y");
        field_145849_e = nbt.func_74762_e("z");
    }

    /** writeToNBT: writes the position. */
    public void func_145841_b(NBTTagCompound nbt) {
        nbt.func_74768_a("x", field_145851_c);
        nbt.func_74768_a("y", field_145848_d);
        nbt.func_74768_a("z", field_145849_e);
    }

    /** updateEntity: runs every world update while canUpdate() is true. */
    public void func_145845_h() {
    }

    /** Forge: whether the world calls updateEntity. */
    public boolean canUpdate() {
        return true;
    }

    /** markDirty: re-reads the metadata and tells the neighbours that this tile entity changed. */
    public void func_70296_d() {
        if (field_145850_b != null) {
            field_145847_g = field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e);
            field_145850_b.func_147453_f(field_145851_c, field_145848_d, field_145849_e, func_145838_q());
        }
    }

    /** getBlockMetadata */
    public int func_145832_p() {
        if (field_145847_g == -1) {
            field_145847_g = field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e);
        }
        return field_145847_g;
    }

    /** getBlockType */
    public Block func_145838_q() {
        if (field_145854_h == null) {
            field_145854_h = field_145850_b.func_147439_a(field_145851_c, field_145848_d, field_145849_e);
        }
        return field_145854_h;
    }

    /** updateContainingBlockInfo: forgets the cached block and metadata. */
    public void func_145836_u() {
        field_145854_h = null;
        field_145847_g = -1;
    }

    /** isInvalid */
    public boolean func_145837_r() {
        return field_145846_f;
    }

    /** invalidate */
    public void func_145843_s() {
        field_145846_f = true;
    }

    /** validate */
    public void func_145829_t() {
        field_145846_f = false;
    }

    /** getDescriptionPacket: the packet that describes this tile entity to clients; none by default. */
    public Packet func_145844_m() {
        return null;
    }

    /** Forge: a description packet for this tile entity arrived. */
    public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity pkt) {
    }
}
