// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.init;

import net.minecraft.item.Item;

/** The registered vanilla items. */
public class Items {
    /** iron_pickaxe */
    public static final Item field_151035_b = get("iron_pickaxe");
    /** arrow */
    public static final Item field_151032_g = get("arrow");
    /** iron_ingot */
    public static final Item field_151042_j = get("iron_ingot");
    /** stick */
    public static final Item field_151055_y = get("stick");
    /** saddle */
    public static final Item field_151141_av = get("saddle");
    /** leather */
    public static final Item field_151116_aA = get("leather");
    /** string */
    public static final Item field_151007_F = get("string");
    /** wheat */
    public static final Item field_151015_O = get("wheat");
    /** bucket */
    public static final Item field_151133_ar = get("bucket");
    /** water_bucket */
    public static final Item field_151131_as = get("water_bucket");
    /** lava_bucket */
    public static final Item field_151129_at = get("lava_bucket");
    /** golden_apple */
    public static final Item field_151153_ao = get("golden_apple");
    /** egg */
    public static final Item field_151110_aK = get("egg");
    /** potion */
    public static final Item field_151068_bn = get("potion");
    /** glass_bottle */
    public static final Item field_151069_bo = get("glass_bottle");
    /** flint_and_steel */
    public static final Item field_151033_d = get("flint_and_steel");
    /** coal */
    public static final Item field_151044_h = get("coal");
    /** slime_ball */
    public static final Item field_151123_aH = get("slime_ball");
    /** spider_eye */
    public static final Item field_151070_bp = get("spider_eye");
    /** emerald */
    public static final Item field_151166_bC = get("emerald");
    /** bow */
    public static final Item field_151031_f = get("bow");
    /** feather */
    public static final Item field_151008_G = get("feather");
    /** clock */
    public static final Item field_151113_aN = get("clock");

    private static Item get(String name) {
        return (Item) Item.field_150901_e.func_82594_a(name);
    }
}
