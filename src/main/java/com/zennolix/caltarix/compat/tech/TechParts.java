package com.zennolix.caltarix.compat.tech;

import com.zennolix.caltarix.common.BoatRecipeRules;
import com.zennolix.caltarix.util.LogHelper;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.registry.GameRegistry;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

/**
 * Resolves configured recipe parts into recipe ingredients. The IC2 look-up is
 * done by reflection, so this class also loads when IC2 is absent.
 *
 * <p>A part that resolves to {@code null} is skipped.
 */
public final class TechParts {

    private TechParts() {}

    /**
     * The ore-dictionary names from {@code candidates} that have at least one
     * entry registered, trimmed and without duplicates.
     */
    public static List<String> presentOres(String[] candidates) {
        List<String> present = new ArrayList<String>();
        for (String candidate : candidates) {
            // A null candidate becomes empty and is skipped, so a null array entry never reaches
            // the ore dictionary.
            String name = candidate == null ? "" : candidate.trim();
            // Trimming before the duplicate check means " ingotX" and "ingotX" count once, keeping
            // the first position.
            if (!name.isEmpty() && !OreDictionary.getOres(name).isEmpty() && !present.contains(name)) {
                present.add(name);
            }
        }
        return present;
    }

    /**
     * Resolves a list of raw recipe parts into ingredients. Malformed parts are
     * logged and skipped; parts that cannot be resolved are skipped.
     */
    public static List<Object> find(String[] rawParts) {
        List<Object> resolved = new ArrayList<Object>();
        for (String raw : rawParts) {
            BoatRecipeRules.Entry entry = BoatRecipeRules.parse(raw);
            if (entry == null) {
                // Null or blank parts are skipped silently; only non-blank text that fails to
                // parse is logged.
                if (raw != null && !raw.trim().isEmpty()) {
                    LogHelper.error("Ignoring the malformed recipe part '" + raw + "'");
                }
                continue;
            }
            Object part = resolve(entry);
            if (part != null) {
                resolved.add(part);
            }
        }
        return resolved;
    }

    /**
     * @return the resolved part, or {@code null} when it cannot be satisfied (an
     * unknown source, an unregistered ore name, a missing mod or item, or a
     * failed look-up).
     */
    private static Object resolve(BoatRecipeRules.Entry entry) {
        try {
            switch (entry.source) {
                case ORE:
                    // An ore part resolves to its name, not a stack, so the recipe accepts any
                    // item registered under it.
                    return OreDictionary.getOres(entry.name).isEmpty() ? null : entry.name;
                case IC2:
                    return Loader.isModLoaded("IC2") ? ic2Item(entry.name) : null;
                case STACK:
                    if (!loaded(entry.modId)) return null;
                    ItemStack stack = GameRegistry.findItemStack(entry.modId, entry.name, 1);
                    // A stack whose item is null counts as not found.
                    return stack != null && stack.func_77973_b() != null ? stack : null;
                case ITEM:
                    if (!loaded(entry.modId)) return null;
                    Item item = GameRegistry.findItem(entry.modId, entry.name);
                    // The configured meta is used as given, with a count of 1.
                    return item == null ? null : new ItemStack(item, 1, entry.meta);
                default:
                    return null;
            }
        } catch (RuntimeException couldNotFindThePart) {
            LogHelper.error("Could not look up the recipe part " + entry.source + " "
                    + entry.name + ": " + couldNotFindThePart);
            return null;
        }
    }

    /** Minecraft is always present; every other mod is checked against its loader. */
    private static boolean loaded(String modId) {
        // The check ignores case, so "Minecraft" also counts as always loaded.
        return "minecraft".equalsIgnoreCase(modId) || Loader.isModLoaded(modId);
    }

    private static ItemStack ic2Item(String historicalName) {
        // Reflective on purpose: IC2Items only exists when IC2 is present, so it
        // must never be linked against at class-load time.
        try {
            Class<?> ic2items = Class.forName("ic2.api.item.IC2Items");
            Method getItem = ic2items.getMethod("getItem", String.class);
            Object result = getItem.invoke(null, historicalName);
            if (!(result instanceof ItemStack) || ((ItemStack) result).func_77973_b() == null) {
                return null;
            }
            ItemStack single = ((ItemStack) result).func_77946_l();
            // Forced to 1 so the part stands for a single item whatever count IC2 returned.
            single.field_77994_a = 1;
            return single;
        } catch (Exception | LinkageError notAvailable) {
            LogHelper.error("IC2 is loaded but its item '" + historicalName
                    + "' could not be read: " + notAvailable);
            return null;
        }
    }
}
