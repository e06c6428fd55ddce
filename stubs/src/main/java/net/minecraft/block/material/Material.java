// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.block.material;

/** What a block is made of: solid (blocks movement), liquid, and whether placing a block may replace it. */
public class Material {
    /** air */
    public static final Material field_151579_a = new Material(false, false, true);
    /** rock */
    public static final Material field_151576_e = new Material(true, false, false);
    /** iron */
    public static final Material field_151573_f = new Material(true, false, false);
    /** water */
    public static final Material field_151586_h = new Material(false, true, true);
    /** lava */
    public static final Material field_151587_i = new Material(false, true, true);
    /** fire */
    public static final Material field_151581_o = new Material(false, false, true);
    /** cloth */
    public static final Material field_151580_n = new Material(true, false, false);
    /** cactus */
    public static final Material field_151570_A = new Material(true, false, false);

    private final boolean solid;
    private final boolean liquid;
    private final boolean replaceable;

    private Material(boolean solid, boolean liquid, boolean replaceable) {
        this.solid = solid;
        this.liquid = liquid;
        this.replaceable = replaceable;
    }

    /** isSolid */
    public boolean func_76220_a() {
        return solid;
    }

    /** blocksMovement */
    public boolean func_76230_c() {
        return solid;
    }

    /** isLiquid */
    public boolean func_76224_d() {
        return liquid;
    }

    /** isReplaceable */
    public boolean func_76222_j() {
        return replaceable;
    }
}
