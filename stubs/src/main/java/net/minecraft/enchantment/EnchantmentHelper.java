// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.enchantment;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagList;

public class EnchantmentHelper {
    /** getEnchantmentLevel: the level of the enchantment in the stack's "ench" list, 0 when it has none. */
    public static int func_77506_a(int id, ItemStack stack) {
        if (stack == null || stack.field_77990_d == null) return 0;
        NBTTagList list = stack.field_77990_d.func_150295_c("ench", 10);
        for (int i = 0; i < list.func_74745_c(); i++) {
            if (list.func_150305_b(i).func_74765_d("id") == id) return list.func_150305_b(i).func_74765_d("lvl");
        }
        return 0;
    }
}
