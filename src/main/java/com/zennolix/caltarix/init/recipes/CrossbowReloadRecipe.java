package com.zennolix.caltarix.init.recipes;

import com.zennolix.caltarix.common.MagazineLogic;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.item.ItemBoltCartridge;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

/**
 * Loads bolts into the crossbow-bolt magazine through the ordinary
 * crafting grid: the magazine plus any number of stacks of one ammo
 * type, order irrelevant. The output depends on the magazine's current
 * charges and the ammo inserted.
 */
public class CrossbowReloadRecipe implements IRecipe {

    @Override
    public boolean func_77569_a(InventoryCrafting grid, World world) {
        // Matching and crafting rebuild the result from the same grid, so they always agree.
        return result(grid) != null;
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting grid) {
        return result(grid);
    }

    /** The reloaded magazine, or null when the grid isn't a valid load. */
    private static ItemStack result(InventoryCrafting grid) {
        ItemStack magazine = null;
        String ammo = null;
        int loads = 0;
        // Every non-empty slot must be the one magazine or a bolt of a single ammo type; anything
        // else rejects the grid.
        for (int i = 0; i < grid.func_70302_i_(); i++) {
            ItemStack s = grid.func_70301_a(i);
            if (s == null) continue;
            if (s.func_77973_b() == ModItems.boltCartridge) {
                if (magazine != null) return null; // two magazines
                magazine = s;
            } else {
                String name = ItemBoltCartridge.ammoName(s);
                if (name == null) return null;                     // not a bolt
                if (ammo != null && !ammo.equals(name)) return null; // mixed ammo
                ammo = name;
                // Counts slots, not items: a stack of 16 bolts in one slot is one load.
                loads++;
            }
        }
        if (magazine == null) return null;
        int capacity = ConfigHandler.CROSSBOW_SHOTS_PER_MAGAZINE;
        int charges = ItemBoltCartridge.getCharges(magazine, capacity);
        // Checked against the magazine's current charges and stored ammo, so a partly loaded
        // magazine only takes what it already holds or what accepts() allows.
        if (!MagazineLogic.accepts(charges, ItemBoltCartridge.getAmmo(magazine), ammo))
            return null; // the magazine doesn't accept this ammo
        // A negative count means the load cannot be applied and no output is offered.
        int loaded = MagazineLogic.recipeCharges(charges, capacity, loads);
        return loaded < 0 ? null : ItemBoltCartridge.create(loaded, ammo);
    }

    @Override
    public int func_77570_a() {
        return 2; // any single bolt plus the magazine
    }

    @Override
    public ItemStack func_77571_b() {
        return ItemBoltCartridge.create(6, "minecraft:arrow"); // example output
    }
}
