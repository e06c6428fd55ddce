package com.zennolix.caltarix.inventory;

import com.zennolix.caltarix.common.ToolCycleFilter;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.item.ItemCaltaRix;
import com.zennolix.caltarix.item.ItemHose;

import java.util.Locale;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemFishingRod;
import net.minecraft.item.ItemFlintAndSteel;
import net.minecraft.item.ItemHoe;
import net.minecraft.item.ItemShears;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemTool;

/**
 * One of the backpack's two tool slots. What it takes follows tweaks.toolcycle: the built-in
 * tools, the whitelist or the blacklist; stackable items, hoses and backpacks never go in.
 */
public class SlotTool extends SlotCaltaRix
{
    /** Mods whose tools count as built-in, by the start of their mod id. */
    private static final String[] TOOL_MODS = {"tconstruct", "buildcraft", "ic2", "thermalexpansion"};

    public SlotTool(IInventory inventory, int id, int x, int y)
    {
        super(inventory, id, x, y);
    }

    public static boolean isValidTool(ItemStack stack)
    {
        if (stack == null || stack.func_77976_d() > 1) return false;
        Item item = stack.func_77973_b();
        if (item instanceof ItemHose || item instanceof ItemCaltaRix) return false;
        Object name = Item.field_150901_e.func_148750_c(item);
        String id = name == null ? "" : name.toString().toLowerCase(Locale.ROOT);
        boolean builtIn = item instanceof ItemTool || item instanceof ItemHoe || item instanceof ItemShears
                || item instanceof ItemFishingRod || item instanceof ItemFlintAndSteel;
        for (String mod : TOOL_MODS)
        {
            builtIn |= id.startsWith(mod);
        }
        return ToolCycleFilter.allows(ConfigHandler.TOOL_CYCLE_LIST_MODE,
                ConfigHandler.TOOL_CYCLE_FILTER.listed(name == null ? null : name.toString()), builtIn);
    }

    @Override
    public boolean func_75214_a(ItemStack stack)
    {
        return isValidTool(stack);
    }
}
