// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.village;

import net.minecraft.item.ItemStack;

/** One trade: what the villager takes and what it gives. */
public class MerchantRecipe {
    private final ItemStack itemToBuy;
    private final ItemStack itemToSell;

    public MerchantRecipe(ItemStack buy, ItemStack sell) {
        this.itemToBuy = buy;
        this.itemToSell = sell;
    }

    /** getItemToBuy */
    public ItemStack func_77394_a() {
        return itemToBuy;
    }

    /** getItemToSell */
    public ItemStack func_77397_d() {
        return itemToSell;
    }
}
