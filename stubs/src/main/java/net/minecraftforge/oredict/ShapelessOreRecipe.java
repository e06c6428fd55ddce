// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

/**
 * A recipe of ingredients in any cells: ItemStacks, Items and Blocks (damage 0) or ore names. Each filled
 * cell must take one ingredient, and every ingredient one cell.
 */
public class ShapelessOreRecipe implements IRecipe {
    private final ItemStack output;
    /** An ItemStack or a List of ItemStack (the ore's live list) per ingredient. */
    private final List<Object> input = new ArrayList<Object>();

    public ShapelessOreRecipe(ItemStack result, Object... recipe) {
        this.output = result.func_77946_l();
        for (Object in : recipe) {
            if (in instanceof ItemStack) input.add(((ItemStack) in).func_77946_l());
            else if (in instanceof Item) input.add(new ItemStack((Item) in));
            else if (in instanceof Block) input.add(new ItemStack(Item.func_150898_a((Block) in)));
            else if (in instanceof String) input.add(OreDictionary.getOres((String) in));
            else throw new IllegalArgumentException("Invalid shapeless ore recipe ingredient: " + in);
        }
    }

    @Override
    public boolean func_77569_a(InventoryCrafting grid, World world) {
        List<Object> left = new ArrayList<Object>(input);
        for (int i = 0; i < grid.func_70302_i_(); i++) {
            ItemStack slot = grid.func_70301_a(i);
            if (slot == null) continue;
            Object taken = null;
            for (Object wanted : left) {
                if (matches(wanted, slot)) {
                    taken = wanted;
                    break;
                }
            }
            if (taken == null) return false;
            left.remove(taken);
        }
        return left.isEmpty();
    }

    private static boolean matches(Object wanted, ItemStack slot) {
        if (wanted instanceof ItemStack) return OreDictionary.itemMatches((ItemStack) wanted, slot, false);
        for (Object ore : (List<?>) wanted) {
            if (OreDictionary.itemMatches((ItemStack) ore, slot, false)) return true;
        }
        return false;
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting grid) {
        return output.func_77946_l();
    }

    @Override
    public int func_77570_a() {
        return input.size();
    }

    @Override
    public ItemStack func_77571_b() {
        return output;
    }
}
