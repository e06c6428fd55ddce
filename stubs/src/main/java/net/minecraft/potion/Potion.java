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
    private String name = "";
    /** Column plus 8 times row of its icon on the inventory texture; -1 for none. */
    private int statusIconIndex = -1;

    static {
        field_76424_c.named("potion.moveSpeed", 0);
        field_76420_g.named("potion.damageBoost", 4);
        field_76430_j.named("potion.jump", 10);
        field_76428_l.named("potion.regeneration", 7);
        field_76426_n.named("potion.fireResistance", 15);
        field_76427_o.named("potion.waterBreathing", 16);
        field_76439_r.named("potion.nightVision", 12);
        field_76436_u.named("potion.poison", 6);
    }

    protected Potion(int id) {
        this.field_76415_H = id;
        field_76425_a[id] = this;
    }

    private void named(String name, int statusIconIndex) {
        this.name = name;
        this.statusIconIndex = statusIconIndex;
    }

    /** getName: the translation key. */
    public String func_76393_a() {
        return name;
    }

    /** hasStatusIcon */
    public boolean func_76400_d() {
        return statusIconIndex >= 0;
    }

    /** getStatusIconIndex */
    public int func_76392_e() {
        return statusIconIndex;
    }

    /** getDurationString: the time left as minutes:seconds. */
    public static String func_76389_a(PotionEffect effect) {
        int seconds = effect.func_76459_b() / 20;
        return seconds / 60 + (seconds % 60 < 10 ? ":0" : ":") + seconds % 60;
    }

    /** getId */
    public int func_76396_c() {
        return field_76415_H;
    }
}
