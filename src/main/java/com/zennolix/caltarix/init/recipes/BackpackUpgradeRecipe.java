/*
 * Produces the shaped-recipe output, then copies a backpack's tag onto it. The parent recipe
 * builds the result, and the grid is scanned in slot order for an ItemCaltaRix stack that has a
 * tag. The color name is then set from the result's own damage value, not from the backpack's
 * damage.
 */
package com.zennolix.caltarix.init.recipes;

import com.zennolix.caltarix.item.ItemCaltaRix;
import com.zennolix.caltarix.reference.BackpackNames;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.oredict.ShapedOreRecipe;

/**
 * Only the first backpack that carries NBT is used; a backpack without a tag leaves the recipe
 * output, named as registered.
 */
public class BackpackUpgradeRecipe extends ShapedOreRecipe {
    public BackpackUpgradeRecipe(ItemStack result, Object... recipe) {
        super(result, recipe);
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting inv) {
        ItemStack result = super.func_77572_b(inv);


        for (int i = 0; i < inv.func_70302_i_(); ++i) {
            final ItemStack slot = inv.func_70301_a(i);
            if (slot != null && slot.func_77973_b() instanceof ItemCaltaRix && slot.func_77942_o()) {
                // The tag is copied, so the backpack used up from the grid and the output never
                // share one compound.
                result.func_77982_d((NBTTagCompound) slot.func_77978_p().func_74737_b());
                return BackpackNames.setBackpackColorNameFromDamage(result, result.func_77960_j());
            }
        }

        return result;
    }
}
