// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

/**
 * A shaped recipe whose keys may be ore names. Arguments: an optional Boolean (mirrored, default true),
 * the rows (Strings or one String[]), then pairs of Character and ItemStack, Item, Block (any damage)
 * or ore name. Fits anywhere in a grid of up to 3x3; every other cell must be empty.
 */
public class ShapedOreRecipe implements IRecipe {
    private static final int GRID = 3;
    private final ItemStack output;
    /** Per cell: null, an ItemStack or a List of ItemStack (the ore's live list). */
    private final Object[] input;
    private final int width;
    private final int height;
    private boolean mirrored = true;

    public ShapedOreRecipe(ItemStack result, Object... recipe) {
        this.output = result.func_77946_l();
        int i = 0;
        if (recipe[i] instanceof Boolean) mirrored = (Boolean) recipe[i++];
        List<String> rows = new ArrayList<String>();
        if (recipe[i] instanceof String[]) {
            rows.addAll(Arrays.asList((String[]) recipe[i++]));
        } else {
            while (i < recipe.length && recipe[i] instanceof String) rows.add((String) recipe[i++]);
        }
        Map<Character, Object> keys = new HashMap<Character, Object>();
        // An unpaired trailing argument is skipped here, where Forge's loop would fail reading
        // past the end of the array.
        for (; i + 1 < recipe.length; i += 2) {
            Object in = recipe[i + 1];
            Object key;
            if (in instanceof ItemStack) key = ((ItemStack) in).func_77946_l();
            else if (in instanceof Item) key = new ItemStack((Item) in);
            else if (in instanceof Block) key = new ItemStack(Item.func_150898_a((Block) in), 1, OreDictionary.WILDCARD_VALUE);
            else if (in instanceof String) key = OreDictionary.getOres((String) in);
            else throw new IllegalArgumentException("Invalid shaped ore recipe key: " + in);
            keys.put((Character) recipe[i], key);
        }
        // Rows of unequal length are accepted here: the width is the longest row's, and the
        // shorter rows' missing cells stay empty. Forge's ShapedOreRecipe throws when width times
        // height differs from the rows' total length.
        int w = 0;
        for (String row : rows) w = Math.max(w, row.length());
        this.width = w;
        this.height = rows.size();
        this.input = new Object[width * height];
        for (int y = 0; y < height; y++) {
            String row = rows.get(y);
            for (int x = 0; x < row.length(); x++) input[x + y * width] = keys.get(row.charAt(x));
        }
    }

    @Override
    public boolean func_77569_a(InventoryCrafting grid, World world) {
        for (int x = 0; x <= GRID - width; x++) {
            for (int y = 0; y <= GRID - height; y++) {
                if (matchesAt(grid, x, y, false) || (mirrored && matchesAt(grid, x, y, true))) return true;
            }
        }
        return false;
    }

    private boolean matchesAt(InventoryCrafting grid, int startX, int startY, boolean mirror) {
        for (int x = 0; x < GRID; x++) {
            for (int y = 0; y < GRID; y++) {
                int sx = x - startX, sy = y - startY;
                Object target = null;
                if (sx >= 0 && sy >= 0 && sx < width && sy < height) {
                    target = input[(mirror ? width - sx - 1 : sx) + sy * width];
                }
                ItemStack slot = grid.func_70463_b(x, y);
                if (target == null) {
                    if (slot != null) return false;
                } else if (target instanceof ItemStack) {
                    if (!OreDictionary.itemMatches((ItemStack) target, slot, false)) return false;
                } else {
                    boolean any = false;
                    for (Object ore : (List<?>) target) {
                        if (OreDictionary.itemMatches((ItemStack) ore, slot, false)) {
                            any = true;
                            break;
                        }
                    }
                    if (!any) return false;
                }
            }
        }
        return true;
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting grid) {
        return output.func_77946_l();
    }

    @Override
    public int func_77570_a() {
        return input.length;
    }

    @Override
    public ItemStack func_77571_b() {
        return output;
    }
}
