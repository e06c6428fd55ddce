package com.zennolix.caltarix.inventory;

import com.zennolix.caltarix.common.QuiverRules;
import com.zennolix.caltarix.config.ConfigHandler;

import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

/**
 * Decides which stacks the quiver accepts, using the configured filter by item name and damage,
 * with an optional ore-dictionary check.
 */
public final class Quiver
{
    private Quiver()
    {
    }

    /** Looks up an item's registry name. */
    interface Names
    {
        String of(Item item);
    }

    /**
     * Registry name lookup. Not final and package-visible, so it can be replaced within this
     * package. An unregistered item yields null.
     */
    static Names names = new Names()
    {
        @Override
        public String of(Item item)
        {
            Object name = Item.field_150901_e.func_148750_c(item);
            return name == null ? null : name.toString();
        }
    };

    /** True when this stack belongs in the quiver. */
    public static boolean accepts(ItemStack stack)
    {
        if(stack == null || stack.func_77973_b() == null)
        {
            return false;
        }
        QuiverRules.Filter filter = ConfigHandler.QUIVER_FILTER;
        String name = Quiver.names.of(stack.func_77973_b());
        // The name may be null here and is still handed to the filter.
        if(filter.accepts(name, stack.func_77960_j(), null))
        {
            return true;
        }
        // The ore lookup runs only when the name and damage check fails and the filter uses ore
        // names.
        return filter.usesOres() && OreLists.accepts(filter, stack);
    }

    /** Total item count in the quiver range; empty slots count zero. */
    public static int count(ItemStack[] inventory, int offset, int slots)
    {
        int items = 0;
        for(int q = 0; q < slots; q++)
        {
            // Counting stops at the first index outside the array. With length 10, offset 8 and 4
            // slots, only slots 8 and 9 are counted.
            int i = offset + q;
            if(i < 0 || i >= inventory.length)
            {
                break;
            }
            ItemStack stack = inventory[i];
            if(stack != null)
            {
                items += stack.field_77994_a;
            }
        }
        return items;
    }

    /** The quiver's level from its item count. */
    public static int level(ItemStack[] inventory, int offset, int slots)
    {
        // A non-positive slot count gives level 0 without counting.
        return slots <= 0 ? 0 : QuiverRules.level(count(inventory, offset, slots));
    }

    /** The ore half: ore lists are fetched lazily and dropped when the filter changes. */
    static final class OreLists
    {
        private static QuiverRules.Filter filter;
        private static String[] names;
        private static List<ItemStack>[] lists;

        private OreLists()
        {
        }

        /**
         * Synchronized because the cache is static and shared across callers.
         */
        @SuppressWarnings("unchecked")
        static synchronized boolean accepts(QuiverRules.Filter current, ItemStack stack)
        {
            // The cache is keyed by filter identity, so a new filter object resets it even if it
            // holds equal settings.
            if(current != filter)
            {
                filter = current;
                names = current.oreNames();
                lists = new List[names.length];
            }
            for(int i = 0; i < names.length; i++)
            {
                List<ItemStack> list = lists[i];
                // Names missing from the ore dictionary stay uncached and are checked again on the
                // next call. Found lists are kept.
                if(list == null)
                {
                    if(!OreDictionary.doesOreNameExist(names[i]))
                    {
                        continue;
                    }
                    list = lists[i] = OreDictionary.getOres(names[i], false);
                }
                for(int j = 0; j < list.size(); j++)
                {
                    if(OreDictionary.itemMatches(list.get(j), stack, false))
                    {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
