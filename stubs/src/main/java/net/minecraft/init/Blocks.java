// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.init;

import net.minecraft.block.Block;

/** The registered vanilla blocks. */
public class Blocks {
    /** air */
    public static final Block field_150350_a = get("air");
    /** water */
    public static final Block field_150355_j = get("water");
    /** piston */
    public static final Block field_150331_J = get("piston");
    /** furnace */
    public static final Block field_150460_al = get("furnace");
    /** iron_block */
    public static final Block field_150339_S = get("iron_block");
    /** fire */
    public static final Block field_150480_ab = get("fire");
    /** cactus */
    public static final Block field_150434_aF = get("cactus");
    /** glass_pane */
    public static final Block field_150410_aZ = get("glass_pane");
    /** wool */
    public static final Block field_150325_L = get("wool");

    private static Block get(String name) {
        return (Block) Block.field_149771_c.func_82594_a(name);
    }
}
