// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.util;

import net.minecraft.item.ItemStack;

/** One entry of chest loot: the stack, how many of it (min to max) and its weight among the entries. */
public class WeightedRandomChestContent {
    /** itemWeight */
    public int field_76292_a;
    /** theItemId */
    public ItemStack field_76297_b;
    /** theMinimumChanceToGenerateItem */
    public int field_76295_d;
    /** theMaximumChanceToGenerateItem */
    public int field_76296_e;

    public WeightedRandomChestContent(ItemStack stack, int min, int max, int weight) {
        this.field_76292_a = weight;
        this.field_76297_b = stack;
        this.field_76295_d = min;
        this.field_76296_e = max;
    }
}
