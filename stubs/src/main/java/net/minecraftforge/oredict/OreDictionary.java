// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.ItemStack;

/** Ore names, each with a numeric id and the stacks registered under it. */
public class OreDictionary {
    /** A damage value matching any damage. */
    public static final int WILDCARD_VALUE = Short.MAX_VALUE;

    private static final Map<String, Integer> ids = new HashMap<String, Integer>();
    private static final List<String> names = new ArrayList<String>();
    private static final List<List<ItemStack>> stacks = new ArrayList<List<ItemStack>>();

    /** Registers a copy of the stack under the name. */
    public static void registerOre(String name, ItemStack ore) {
        stacks.get(getOreID(name)).add(ore.func_77946_l());
    }

    /** The id of the name; a new name gets the next id. */
    public static int getOreID(String name) {
        Integer id = ids.get(name);
        if (id == null) {
            id = names.size();
            ids.put(name, id);
            names.add(name);
            stacks.add(new ArrayList<ItemStack>());
        }
        return id;
    }

    public static boolean doesOreNameExist(String name) {
        return ids.containsKey(name);
    }

    /** The ids of every name with a registered stack that matches this one. */
    public static int[] getOreIDs(ItemStack stack) {
        List<Integer> found = new ArrayList<Integer>();
        for (int id = 0; id < stacks.size(); id++) {
            for (ItemStack ore : stacks.get(id)) {
                if (itemMatches(ore, stack, false)) {
                    found.add(id);
                    break;
                }
            }
        }
        int[] out = new int[found.size()];
        for (int i = 0; i < out.length; i++) out[i] = found.get(i);
        return out;
    }

    /** The stacks registered under the name (a read-only live view); the name is created if new. */
    public static List<ItemStack> getOres(String name) {
        return Collections.unmodifiableList(stacks.get(getOreID(name)));
    }

    /** As getOres(name), but an unknown name gives an empty list without being created unless asked. */
    public static List<ItemStack> getOres(String name, boolean alwaysCreateEntry) {
        if (!alwaysCreateEntry && !ids.containsKey(name)) return Collections.emptyList();
        return getOres(name);
    }

    /**
     * Same item, and same damage or (unless strict) a target damage of WILDCARD_VALUE.
     */
    public static boolean itemMatches(ItemStack target, ItemStack input, boolean strict) {
        if (target == null || input == null) return target == input;
        return target.func_77973_b() == input.func_77973_b()
                && ((target.func_77960_j() == WILDCARD_VALUE && !strict) || target.func_77960_j() == input.func_77960_j());
    }
}
