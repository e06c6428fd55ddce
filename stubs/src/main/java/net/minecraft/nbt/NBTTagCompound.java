// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Named tags. Getters of a missing key (or of a key holding another kind of tag) give 0, "", an empty
 * array or a new empty compound/list; numbers are converted between the numeric types.
 */
public class NBTTagCompound extends NBTBase {
    private final Map<String, NBTBase> tags = new HashMap<String, NBTBase>();

    @Override
    public byte func_74732_a() {
        return 10;
    }

    /** func_150296_c: the key set (live). */
    public Set<String> func_150296_c() {
        return tags.keySet();
    }

    /** setTag */
    public void func_74782_a(String key, NBTBase tag) {
        tags.put(key, tag);
    }

    /** setByte */
    public void func_74774_a(String key, byte value) {
        tags.put(key, new NBTValue(1, value));
    }

    /** setShort */
    public void func_74777_a(String key, short value) {
        tags.put(key, new NBTValue(2, value));
    }

    /** setInteger */
    public void func_74768_a(String key, int value) {
        tags.put(key, new NBTValue(3, value));
    }

    /** setLong */
    public void func_74772_a(String key, long value) {
        tags.put(key, new NBTValue(4, value));
    }

    /** setFloat */
    public void func_74776_a(String key, float value) {
        tags.put(key, new NBTValue(5, value));
    }

    /** setDouble */
    public void func_74780_a(String key, double value) {
        tags.put(key, new NBTValue(6, value));
    }

    /** setString */
    public void func_74778_a(String key, String value) {
        tags.put(key, new NBTValue(8, value));
    }

    /** setIntArray */
    public void func_74783_a(String key, int[] value) {
        tags.put(key, new NBTValue(11, value));
    }

    /** setBoolean: stored as a byte. */
    public void func_74757_a(String key, boolean value) {
        func_74774_a(key, (byte) (value ? 1 : 0));
    }

    /** getTag: the stored tag itself, or null. */
    public NBTBase func_74781_a(String key) {
        return tags.get(key);
    }

    /** hasKey */
    public boolean func_74764_b(String key) {
        return tags.containsKey(key);
    }

    /** hasKey with a tag type; type 99 accepts any number. */
    public boolean func_150297_b(String key, int type) {
        NBTBase tag = tags.get(key);
        if (tag == null) return false;
        byte id = tag.func_74732_a();
        return id == type || (type == 99 && id >= 1 && id <= 6);
    }

    /** removeTag */
    public void func_82580_o(String key) {
        tags.remove(key);
    }

    private Number number(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTValue && ((NBTValue) tag).value instanceof Number ? (Number) ((NBTValue) tag).value : 0;
    }

    /** getByte */
    public byte func_74771_c(String key) {
        return number(key).byteValue();
    }

    /** getShort */
    public short func_74765_d(String key) {
        return number(key).shortValue();
    }

    /** getInteger */
    public int func_74762_e(String key) {
        return number(key).intValue();
    }

    /** getLong */
    public long func_74763_f(String key) {
        return number(key).longValue();
    }

    /** getFloat */
    public float func_74760_g(String key) {
        return number(key).floatValue();
    }

    /** getDouble */
    public double func_74769_h(String key) {
        return number(key).doubleValue();
    }

    /** getBoolean */
    public boolean func_74767_n(String key) {
        return func_74771_c(key) != 0;
    }

    /** getString */
    public String func_74779_i(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTValue && ((NBTValue) tag).value instanceof String ? (String) ((NBTValue) tag).value : "";
    }

    /** getIntArray */
    public int[] func_74759_k(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTValue && ((NBTValue) tag).value instanceof int[] ? (int[]) ((NBTValue) tag).value : new int[0];
    }

    /** getCompoundTag: the stored compound, or a new one that is not stored. */
    public NBTTagCompound func_74775_l(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    /** getTagList: the stored list when it is empty or holds the given type, else a new empty list. */
    public NBTTagList func_150295_c(String key, int type) {
        NBTBase tag = tags.get(key);
        if (!(tag instanceof NBTTagList)) return new NBTTagList();
        NBTTagList list = (NBTTagList) tag;
        return list.func_74745_c() > 0 && list.func_150303_d() != type ? new NBTTagList() : list;
    }

    @Override
    public NBTBase func_74737_b() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> e : tags.entrySet()) copy.tags.put(e.getKey(), e.getValue().func_74737_b());
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagCompound && ((NBTTagCompound) o).tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
