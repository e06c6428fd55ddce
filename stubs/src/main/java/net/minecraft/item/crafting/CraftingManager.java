// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/** The registered crafting recipes. */
public class CraftingManager {
    private static final CraftingManager INSTANCE = new CraftingManager();
    private final List<IRecipe> recipes = new ArrayList<IRecipe>();

    /** getInstance */
    public static CraftingManager func_77594_a() {
        return INSTANCE;
    }

    /** getRecipeList: the live list; registering a recipe adds it here. */
    public List<IRecipe> func_77592_b() {
        return recipes;
    }

    /** findMatchingRecipe: the result of the first recipe matching the grid, or null. */
    public ItemStack func_82787_a(InventoryCrafting grid, World world) {
        for (IRecipe recipe : recipes) {
            if (recipe.func_77569_a(grid, world)) return recipe.func_77572_b(grid);
        }
        return null;
    }
}
