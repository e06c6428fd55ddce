// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

/** A list of tags of one type; the first appended tag fixes the type. */
public class NBTTagList extends NBTBase {
    private final List<NBTBase> tags = new ArrayList<NBTBase>();
    private byte type = 0;

    @Override
    public byte func_74732_a() {
        return 9;
    }

    /** appendTag: a tag of another type than the list's is not added. */
    public void func_74742_a(NBTBase tag) {
        if (type == 0) type = tag.func_74732_a();
        else if (type != tag.func_74732_a()) return;
        tags.add(tag);
    }

    /** removeTag: removes and returns the tag at the index. */
    public NBTBase func_74744_a(int index) {
        return tags.remove(index);
    }

    /** tagCount */
    public int func_74745_c() {
        return tags.size();
    }

    /** getTagType: the element type, 0 while nothing was appended. */
    public int func_150303_d() {
        return type;
    }

    /** getCompoundTagAt: the stored compound, or a new empty one when out of range or not a compound. */
    public NBTTagCompound func_150305_b(int index) {
        NBTBase tag = index >= 0 && index < tags.size() ? tags.get(index) : null;
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    /** getStringTagAt: the string, or "" when out of range or not a string. */
    public String func_150307_f(int index) {
        NBTBase tag = index >= 0 && index < tags.size() ? tags.get(index) : null;
        return tag instanceof NBTValue && ((NBTValue) tag).value instanceof String ? (String) ((NBTValue) tag).value : "";
    }

    @Override
    public NBTBase func_74737_b() {
        NBTTagList copy = new NBTTagList();
        copy.type = type;
        for (NBTBase tag : tags) copy.tags.add(tag.func_74737_b());
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagList && ((NBTTagList) o).type == type && ((NBTTagList) o).tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode() * 31 + type;
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
