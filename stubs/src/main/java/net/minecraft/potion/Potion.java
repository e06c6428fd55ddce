// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.potion;

/** A potion type; each one is kept in field_76425_a under its id. */
public class Potion {
    /** potionTypes, by id */
    public static final Potion[] field_76425_a = new Potion[32];
    /** moveSpeed */
    public static final Potion field_76424_c = new Potion(1);
    /** damageBoost */
    public static final Potion field_76420_g = new Potion(5);
    /** jump */
    public static final Potion field_76430_j = new Potion(8);
    /** regeneration */
    public static final Potion field_76428_l = new Potion(10);
    /** fireResistance */
    public static final Potion field_76426_n = new Potion(12);
    /** waterBreathing */
    public static final Potion field_76427_o = new Potion(13);
    /** nightVision */
    public static final Potion field_76439_r = new Potion(16);
    /** poison */
    public static final Potion field_76436_u = new Potion(19);

    /** id */
    public final int field_76415_H;

    protected Potion(int id) {
        this.field_76415_H = id;
        field_76425_a[id] = this;
    }

    /** getId */
    public int func_76396_c() {
        return field_76415_H;
    }
}
