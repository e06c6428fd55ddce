// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.enchantment;

/** A kind of enchantment, known by its id in a stack's "ench" list; only the bow's are here. */
public class Enchantment {
    /** power */
    public static final Enchantment field_77345_t = new Enchantment(48);
    /** punch */
    public static final Enchantment field_77344_u = new Enchantment(49);
    /** flame */
    public static final Enchantment field_77343_v = new Enchantment(50);
    /** infinity */
    public static final Enchantment field_77342_w = new Enchantment(51);

    /** effectId */
    public final int field_77352_x;

    protected Enchantment(int id) {
        this.field_77352_x = id;
    }
}
