// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/** Only the furnace's fuel rules: burn times in ticks by item registry name. */
public class TileEntityFurnace extends TileEntity {
    private static final Map<String, Integer> BURN_TIMES = new HashMap<String, Integer>();

    static {
        burns(300, "planks", "log", "log2", "oak_stairs", "spruce_stairs", "birch_stairs", "jungle_stairs",
                "acacia_stairs", "dark_oak_stairs", "fence", "fence_gate", "chest", "trapped_chest",
                "crafting_table", "bookshelf", "trapdoor", "wooden_pressure_plate", "noteblock", "jukebox",
                "daylight_detector");
        burns(150, "wooden_slab");
        burns(200, "wooden_sword", "wooden_shovel", "wooden_pickaxe", "wooden_axe", "wooden_hoe");
        burns(100, "stick", "sapling");
        burns(1600, "coal");
        burns(16000, "coal_block");
        burns(20000, "lava_bucket");
        burns(2400, "blaze_rod");
    }

    private static void burns(int ticks, String... names) {
        for (String n : names) BURN_TIMES.put("minecraft:" + n, ticks);
    }

    /** getItemBurnTime: how many ticks one of the stack's items burns in a furnace; 0 for no fuel. */
    public static int func_145952_a(ItemStack stack) {
        if (stack == null) return 0;
        Integer t = BURN_TIMES.get(String.valueOf(Item.field_150901_e.func_148750_c(stack.func_77973_b())));
        return t == null ? 0 : t;
    }

    /** isItemFuel */
    public static boolean func_145954_b(ItemStack stack) {
        return func_145952_a(stack) > 0;
    }
}
