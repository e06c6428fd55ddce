/*
 * Tops up a held stack from one inventory slot: refill checks the slot index and requires sameKind
 * to match that slot's stack. It then asks RefillRules.amount how many fit, grows the held stack
 * by that count and takes the same count from the slot through func_70298_a.
 */
package com.zennolix.caltarix.common;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/**
 * Refills a held stack in place from an inventory slot holding the same kind of item.
 */
public final class HandRefill {
    private HandRefill() {
    }

    public static boolean sameKind(ItemStack held, ItemStack candidate) {
        if (held == null || candidate == null) return false;
        if (held.func_77973_b() != candidate.func_77973_b()) return false;
        return held.func_77960_j() == candidate.func_77960_j() && ItemStack.func_77970_a(held, candidate);
    }

    /**
     * @return how much moved (0 = nothing).
     */
    public static int refill(ItemStack held, IInventory inventory, int slot) {
        // A null argument or an out-of-range slot returns before the inventory is read.
        if (held == null || inventory == null || slot < 0 || slot >= inventory.func_70302_i_()) return 0;
        ItemStack candidate = inventory.func_70301_a(slot);
        if (!sameKind(held, candidate)) return 0;
        // For example, holding 60 of a maximum of 64 with 10 in the slot gives min(64 - 60, 10) =
        // 4.
        int amount = RefillRules.amount(held.field_77994_a, held.func_77976_d(), candidate.field_77994_a);
        if (amount <= 0) return 0;
        held.field_77994_a += amount;
        inventory.func_70298_a(slot, amount);
        return amount;
    }
}
