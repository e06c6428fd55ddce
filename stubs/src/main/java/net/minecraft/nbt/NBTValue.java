// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.Objects;

/** A leaf tag: a number, a string or an int array, with its tag type. */
final class NBTValue extends NBTBase {
    final byte id;
    final Object value;

    NBTValue(int id, Object value) {
        this.id = (byte) id;
        this.value = value;
    }

    @Override
    public byte func_74732_a() {
        return id;
    }

    @Override
    public NBTBase func_74737_b() {
        return new NBTValue(id, value instanceof int[] ? ((int[]) value).clone() : value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTValue && ((NBTValue) o).id == id && Objects.deepEquals(value, ((NBTValue) o).value);
    }

    @Override
    public int hashCode() {
        return id * 31 + Arrays.deepHashCode(new Object[] {value});
    }

    @Override
    public String toString() {
        return value instanceof int[] ? Arrays.toString((int[]) value) : String.valueOf(value);
    }
}
