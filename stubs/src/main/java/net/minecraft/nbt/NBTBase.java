// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.nbt;

/** One node of a tag tree. */
public abstract class NBTBase {
    /** getId: the tag type (1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound, 11 int array). */
    public abstract byte func_74732_a();

    /** copy: a deep copy. */
    public abstract NBTBase func_74737_b();
}
