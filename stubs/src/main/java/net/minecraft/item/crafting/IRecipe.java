// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.item.crafting;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/** A crafting recipe. */
public interface IRecipe {
    /** matches */
    boolean func_77569_a(InventoryCrafting grid, World world);

    /** getCraftingResult: a new stack for the grid. */
    ItemStack func_77572_b(InventoryCrafting grid);

    /** getRecipeSize: the number of grid cells the recipe uses. */
    int func_77570_a();

    /** getRecipeOutput */
    ItemStack func_77571_b();
}
