// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** The binary tag format (uncompressed): a named root compound, each tag a type byte, a name and its payload. */
public class CompressedStreamTools {

    /** write */
    public static void func_74800_a(NBTTagCompound tag, DataOutput out) throws IOException {
        out.writeByte(10);
        out.writeUTF("");
        write(tag, out);
    }

    /** read */
    public static NBTTagCompound func_74794_a(DataInput in) throws IOException {
        if (in.readByte() != 10) throw new IOException("The root tag must be a compound");
        in.readUTF();
        return (NBTTagCompound) read(10, in);
    }

    private static void write(NBTBase tag, DataOutput out) throws IOException {
        Object value = tag instanceof NBTValue ? ((NBTValue) tag).value : null;
        switch (tag.func_74732_a()) {
            case 1: out.writeByte((Byte) value); break;
            case 2: out.writeShort((Short) value); break;
            case 3: out.writeInt((Integer) value); break;
            case 4: out.writeLong((Long) value); break;
            case 5: out.writeFloat((Float) value); break;
            case 6: out.writeDouble((Double) value); break;
            case 8: out.writeUTF((String) value); break;
            case 11:
                int[] ints = (int[]) value;
                out.writeInt(ints.length);
                for (int i : ints) out.writeInt(i);
                break;
            case 9:
                NBTTagList list = (NBTTagList) tag.func_74737_b();
                out.writeByte(list.func_150303_d());
                out.writeInt(list.func_74745_c());
                while (list.func_74745_c() > 0) write(list.func_74744_a(0), out);
                break;
            default:
                NBTTagCompound compound = (NBTTagCompound) tag;
                for (String key : compound.func_150296_c()) {
                    NBTBase entry = compound.func_74781_a(key);
                    out.writeByte(entry.func_74732_a());
                    out.writeUTF(key);
                    write(entry, out);
                }
                out.writeByte(0);
        }
    }

    private static NBTBase read(int type, DataInput in) throws IOException {
        switch (type) {
            case 1: return new NBTValue(1, in.readByte());
            case 2: return new NBTValue(2, in.readShort());
            case 3: return new NBTValue(3, in.readInt());
            case 4: return new NBTValue(4, in.readLong());
            case 5: return new NBTValue(5, in.readFloat());
            case 6: return new NBTValue(6, in.readDouble());
            case 8: return new NBTValue(8, in.readUTF());
            case 11:
                int[] ints = new int[in.readInt()];
                for (int i = 0; i < ints.length; i++) ints[i] = in.readInt();
                return new NBTValue(11, ints);
            case 9:
                int elementType = in.readByte();
                NBTTagList list = new NBTTagList();
                for (int n = in.readInt(); n > 0; n--) list.func_74742_a(read(elementType, in));
                return list;
            case 10:
                NBTTagCompound compound = new NBTTagCompound();
                for (int entryType = in.readByte(); entryType != 0; entryType = in.readByte()) {
                    String key = in.readUTF();
                    compound.func_74782_a(key, read(entryType, in));
                }
                return compound;
            // A byte-array tag (type 7) ends in this exception in this stub, unlike Minecraft,
            // which reads it as a byte-array tag.
            default:
                throw new IOException("Unknown tag type " + type);
        }
    }
}
