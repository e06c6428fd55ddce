// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.item.crafting;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

/** The registered smelting recipes: input stack to result (an input damage of 32767 matches any damage). */
public class FurnaceRecipes {
    private static final FurnaceRecipes INSTANCE = new FurnaceRecipes();
    private final Map<ItemStack, ItemStack> results = new LinkedHashMap<ItemStack, ItemStack>();

    /** The vanilla smelting recipes that are used. */
    private FurnaceRecipes() {
        func_151394_a(new ItemStack((Item) Item.field_150901_e.func_82594_a("beef")),
                new ItemStack((Item) Item.field_150901_e.func_82594_a("cooked_beef")), 0.35F);
    }

    /** smelting: the instance. */
    public static FurnaceRecipes func_77602_a() {
        return INSTANCE;
    }

    /** addSmeltingRecipe (the experience is not kept: nothing reads it) */
    public void func_151394_a(ItemStack input, ItemStack result, float xp) {
        results.put(input, result);
    }

    /** getSmeltingResult: the table's own result stack (copy it before changing it), or null. */
    public ItemStack func_151395_a(ItemStack input) {
        for (Map.Entry<ItemStack, ItemStack> e : results.entrySet()) {
            ItemStack key = e.getKey();
            if (key.func_77973_b() == input.func_77973_b()
                    && (key.func_77960_j() == OreDictionary.WILDCARD_VALUE || key.func_77960_j() == input.func_77960_j())) {
                return e.getValue();
            }
        }
        return null;
    }
}
