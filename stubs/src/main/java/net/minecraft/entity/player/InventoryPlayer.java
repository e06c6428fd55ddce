// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/** A player's 36 main slots (0-8 the hotbar), 4 armour slots (36-39) and the stack on the cursor. */
public class InventoryPlayer implements IInventory {
    /** mainInventory */
    public ItemStack[] field_70462_a = new ItemStack[36];
    /** armorInventory: 0 boots .. 3 helmet */
    public ItemStack[] field_70460_b = new ItemStack[4];
    /** currentItem: the selected hotbar slot */
    public int field_70461_c;
    /** player */
    public EntityPlayer field_70458_d;
    /** inventoryChanged: set by markDirty */
    public boolean field_70459_e;
    private ItemStack cursor;

    public InventoryPlayer(EntityPlayer player) {
        this.field_70458_d = player;
    }

    /** getCurrentItem */
    public ItemStack func_70448_g() {
        return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a[field_70461_c] : null;
    }

    /** getItemStack: the stack held on the cursor in an open window. */
    public ItemStack func_70445_o() {
        return cursor;
    }

    /** setItemStack */
    public void func_70437_b(ItemStack stack) {
        cursor = stack;
    }

    /**
     * addItemStackToInventory: stacks onto matching stacks, then fills empty main slots with copies.
     * The given stack keeps what did not fit; returns true when all of it was stored.
     */
    public boolean func_70441_a(ItemStack stack) {
        if (stack == null || stack.field_77994_a <= 0) return false;
        int before = stack.field_77994_a;
        int limit = Math.min(stack.func_77976_d(), func_70297_j_());
        if (stack.func_77985_e()) {
            for (int i = 0; i < field_70462_a.length && stack.field_77994_a > 0; i++) {
                ItemStack in = field_70462_a[i];
                if (in == null || in.func_77973_b() != stack.func_77973_b() || in.func_77960_j() != stack.func_77960_j()
                        || !ItemStack.func_77970_a(in, stack)) continue;
                int put = Math.min(limit - in.field_77994_a, stack.field_77994_a);
                if (put > 0) {
                    in.field_77994_a += put;
                    stack.field_77994_a -= put;
                }
            }
        }
        for (int i = 0; i < field_70462_a.length && stack.field_77994_a > 0; i++) {
            if (field_70462_a[i] != null) continue;
            int put = Math.min(limit, stack.field_77994_a);
            ItemStack copy = stack.func_77946_l();
            copy.field_77994_a = put;
            field_70462_a[i] = copy;
            stack.field_77994_a -= put;
        }
        if (stack.field_77994_a != before) func_70296_d();
        return stack.field_77994_a <= 0;
    }

    /** hasItem: whether a main slot holds the item. */
    public boolean func_146028_b(Item item) {
        for (ItemStack in : field_70462_a) {
            if (in != null && in.func_77973_b() == item) return true;
        }
        return false;
    }

    /** consumeInventoryItem: takes one of the item from the first main slot holding it; false when none does. */
    public boolean func_146026_a(Item item) {
        for (int i = 0; i < field_70462_a.length; i++) {
            if (field_70462_a[i] != null && field_70462_a[i].func_77973_b() == item) {
                if (--field_70462_a[i].field_77994_a <= 0) field_70462_a[i] = null;
                return true;
            }
        }
        return false;
    }

    /** getFirstEmptyStack: the first empty main slot, or -1. */
    public int func_70447_i() {
        for (int i = 0; i < field_70462_a.length; i++) {
            if (field_70462_a[i] == null) return i;
        }
        return -1;
    }

    private ItemStack[] arrayOf(int slot) {
        return slot < field_70462_a.length ? field_70462_a : field_70460_b;
    }

    private int indexOf(int slot) {
        return slot < field_70462_a.length ? slot : slot - field_70462_a.length;
    }

    public int func_70302_i_() {
        return field_70462_a.length + field_70460_b.length;
    }

    public ItemStack func_70301_a(int slot) {
        if (slot < 0 || slot >= func_70302_i_()) return null;
        return arrayOf(slot)[indexOf(slot)];
    }

    public ItemStack func_70298_a(int slot, int amount) {
        ItemStack[] a = arrayOf(slot);
        int i = indexOf(slot);
        if (a[i] == null) return null;
        ItemStack taken;
        if (a[i].field_77994_a <= amount) {
            taken = a[i];
            a[i] = null;
        } else {
            taken = a[i].func_77979_a(amount);
        }
        func_70296_d();
        return taken;
    }

    public ItemStack func_70304_b(int slot) {
        ItemStack[] a = arrayOf(slot);
        ItemStack in = a[indexOf(slot)];
        a[indexOf(slot)] = null;
        return in;
    }

    public void func_70299_a(int slot, ItemStack stack) {
        arrayOf(slot)[indexOf(slot)] = stack;
        func_70296_d();
    }

    public String func_145825_b() {
        return "container.inventory";
    }

    public boolean func_145818_k_() {
        return false;
    }

    public int func_70297_j_() {
        return 64;
    }

    public void func_70296_d() {
        field_70459_e = true;
    }

    public boolean func_70300_a(EntityPlayer player) {
        return !field_70458_d.field_70128_L && player.func_70068_e(field_70458_d) <= 64.0D;
    }

    public void func_70295_k_() {
    }

    public void func_70305_f() {
    }

    public boolean func_94041_b(int slot, ItemStack stack) {
        return true;
    }
}
