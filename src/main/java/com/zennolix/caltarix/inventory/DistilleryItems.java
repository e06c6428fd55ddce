package com.zennolix.caltarix.inventory;

import com.zennolix.caltarix.common.DistilleryRules;
import com.zennolix.caltarix.compat.tech.TechParts;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntityFurnace;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.oredict.OreDictionary;

/**
 * The item side of the distillery's rules, resolved from the configured lists.
 *
 * Entries that cannot be resolved are skipped, so an unknown item simply counts as not listed.
 */
public final class DistilleryItems
{
    /** A resolved entry: the item to match and the amount it is worth. */
    private static final class Entry
    {
        /**
         * Either an ItemStack or an ore dictionary name; any other type never matches and never
         * gives a sample.
         */
        final Object part;
        final int amount;

        Entry(Object part, int amount)
        {
            this.part = part;
            this.amount = amount;
        }
    }

    /**
     * These lists stay empty until init runs, so every lookup before then answers 0 or false.
     */
    private static Entry[] organics = new Entry[0];
    private static Entry[] catalysts = new Entry[0];
    private static Entry[] solidFuels = new Entry[0];
    /**
     * Null when no catalyst entry resolves to a usable item.
     */
    private static ItemStack catalystHint;

    private DistilleryItems()
    {
    }

    /* Resolution -------------------------------------------------------------------------- */

    /**
     * Reads every list and picks the first resolvable catalyst as the hint.
     */
    public static void init()
    {
        organics = resolve(ConfigHandler.DISTILLERY_ORGANICS, true, "distillery.organics");
        catalysts = resolve(ConfigHandler.DISTILLERY_CATALYSTS, false, "distillery.catalysts");
        solidFuels = resolve(ConfigHandler.DISTILLERY_SOLID_FUELS, true, "distillery.solidFuels");

        // Cleared first so a later init with no usable catalyst does not keep the previous hint.
        catalystHint = null;
        for (Entry e : catalysts)
        {
            // sample gives null for an entry without a usable item, so the loop moves on to the
            // next entry.
            catalystHint = sample(e.part);
            if (catalystHint != null)
            {
                break;
            }
        }

        LogHelper.info("Distillery: " + organics.length + " organic(s), " + catalysts.length
                + " catalyst(s), " + solidFuels.length + " solid fuel(s) found.");
    }

    /**
     * Pairs each entry with an amount and drops whatever cannot be resolved. A malformed amount
     * is ignored with one line in the log.
     */
    private static Entry[] resolve(String[] lines, boolean withAmount, String key)
    {
        List<Entry> found = new ArrayList<Entry>();
        if (lines == null)
        {
            return new Entry[0];
        }

        for (String text : lines)
        {
            if (text == null || text.trim().isEmpty())
            {
                continue;
            }

            String item;
            int amount;
            if (withAmount)
            {
                DistilleryRules.Amount parsed = DistilleryRules.parseAmount(text);
                if (parsed == null)
                {
                    LogHelper.error("Ignoring the malformed " + key + " entry '" + text + "'");
                    continue;
                }
                item = parsed.item;
                amount = parsed.amount;
            }
            else
            {
                // Catalysts carry no amount, and 1 is what makes the "> 0" test in isCatalyst
                // pass.
                item = text.trim();
                amount = 1;
            }

            // Only the first part is kept, and an item that resolves to nothing is dropped without
            // a log line.
            List<Object> parts = TechParts.find(new String[]{item});
            if (parts.isEmpty())
            {
                continue;
            }

            Object part = parts.get(0);
            if (part instanceof ItemStack && DistilleryRules.anyDamage(item))
            {
                /* The entry asks for any damage value, so match with the wildcard. */
                ItemStack any = ((ItemStack) part).func_77946_l();
                // The wildcard is set on a copy so the stack returned by find keeps its own damage
                // value.
                any.func_77964_b(OreDictionary.WILDCARD_VALUE);
                part = any;
            }
            found.add(new Entry(part, amount));
        }
        return found.toArray(new Entry[found.size()]);
    }

    /** A single-item copy of an entry, or null when it has no usable item. */
    private static ItemStack sample(Object part)
    {
        ItemStack stack = null;
        if (part instanceof ItemStack)
        {
            stack = ((ItemStack) part).func_77946_l();
        }
        else if (part instanceof String)
        {
            List<ItemStack> ores = OreDictionary.getOres((String) part);
            if (!ores.isEmpty())
            {
                stack = ores.get(0).func_77946_l();
            }
        }

        if (stack == null || stack.func_77973_b() == null)
        {
            return null;
        }

        // A wildcard damage value is replaced with 0 so the hint is an actual item, and the stack
        // size is forced to 1.
        if (stack.func_77960_j() == OreDictionary.WILDCARD_VALUE)
        {
            stack.func_77964_b(0);
        }
        stack.field_77994_a = 1;
        return stack;
    }

    /* Lookup ------------------------------------------------------------------------------ */

    /**
     * The amount an item is worth on a list, or 0 when it is not on it. A runtime exception while
     * matching counts as not listed.
     */
    private static int find(Entry[] entries, ItemStack stack)
    {
        if (stack == null || stack.func_77973_b() == null)
        {
            return 0;
        }

        try
        {
            // The first match wins, so if an item is listed twice, the earlier entry's amount is
            // used.
            for (Entry e : entries)
            {
                if (matches(e.part, stack))
                {
                    // An entry worth 0 still ends the search, so later entries for the same item
                    // are never reached.
                    return e.amount;
                }
            }
        }
        catch (RuntimeException e)
        {
            return 0;
        }
        return 0;
    }

    private static boolean matches(Object part, ItemStack stack)
    {
        if (part instanceof ItemStack)
        {
            return OreDictionary.itemMatches((ItemStack) part, stack, false);
        }
        if (part instanceof String)
        {
            int id = OreDictionary.getOreID((String) part);
            // A stack with no ore names yields an empty array and does not match.
            for (int have : OreDictionary.getOreIDs(stack))
            {
                if (have == id)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /* Accepted slots ---------------------------------------------------------------------- */

    /** The configured yield of an organic item, or 0 when it is not listed. */
    public static int organicYield(ItemStack stack)
    {
        return find(organics, stack);
    }

    /** Whether the item is on the catalyst list. */
    public static boolean isCatalyst(ItemStack stack)
    {
        return find(catalysts, stack) > 0;
    }

    /** A sample of the first resolvable catalyst, or null when there is none. */
    public static ItemStack catalystHint()
    {
        return catalystHint;
    }

    /**
     * Burn time of an item, or 0 for an item the still will not take.
     *
     * <p>A listed value always takes priority. Otherwise the furnace burn time is scaled by the
     * configured multiplier, and that route is disabled when the multiplier is not positive.</p>
     */
    public static int burnTime(ItemStack stack)
    {
        if (stack == null || stack.func_77973_b() == null)
        {
            return 0;
        }

        int listed = find(solidFuels, stack);
        // A listed value of 0 or less falls through to the furnace route.
        if (listed > 0)
        {
            return listed;
        }

        if (ConfigHandler.DISTILLERY_FURNACE_FUEL_MULTIPLIER <= 0)
        {
            return 0;
        }

        try
        {
            int furnace = TileEntityFurnace.func_145952_a(stack);
            if (furnace <= 0)
            {
                return 0;
            }
            // Math.round returns a long, and the clamp keeps the cast from overflowing; for
            // example, 1600 furnace ticks times 1.5 gives 2400.
            return (int) Math.min(Integer.MAX_VALUE,
                    Math.round((double) furnace * ConfigHandler.DISTILLERY_FURNACE_FUEL_MULTIPLIER));
        }
        catch (RuntimeException e)
        {
            return 0;
        }
    }

    /** Whether a container is filled with water. */
    public static boolean isWaterContainer(ItemStack stack)
    {
        if (stack == null || stack.func_77973_b() == null)
        {
            return false;
        }
        try
        {
            // Only filled containers report a fluid, so an empty bucket gives null and counts as
            // not water.
            FluidStack inside = FluidContainerRegistry.getFluidForFilledItem(stack);
            return inside != null && inside.getFluid() == FluidRegistry.WATER;
        }
        catch (RuntimeException e)
        {
            return false;
        }
    }
}
