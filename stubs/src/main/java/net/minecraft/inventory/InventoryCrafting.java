// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/** A crafting grid; every change is reported to its container (onCraftMatrixChanged). */
public class InventoryCrafting implements IInventory {
    private final ItemStack[] stacks;
    private final int width;
    private final Container eventHandler;

    public InventoryCrafting(Container eventHandler, int width, int height) {
        this.stacks = new ItemStack[width * height];
        this.width = width;
        this.eventHandler = eventHandler;
    }

    /** getStackInRowAndColumn */
    public ItemStack func_70463_b(int column, int row) {
        if (column < 0 || column >= width || row < 0 || row >= stacks.length / width) return null;
        return func_70301_a(column + row * width);
    }

    public int func_70302_i_() {
        return stacks.length;
    }

    public ItemStack func_70301_a(int slot) {
        // A negative slot gives null in this stub, unlike Minecraft, where getStackInSlot checks
        // only the upper bound, so a negative index throws an ArrayIndexOutOfBoundsException.
        return slot >= 0 && slot < stacks.length ? stacks[slot] : null;
    }

    public ItemStack func_70298_a(int slot, int amount) {
        ItemStack in = stacks[slot];
        if (in == null) return null;
        ItemStack taken;
        if (in.field_77994_a <= amount) {
            taken = in;
            stacks[slot] = null;
        } else {
            taken = in.func_77979_a(amount);
        }
        eventHandler.func_75130_a(this);
        return taken;
    }

    public ItemStack func_70304_b(int slot) {
        ItemStack in = stacks[slot];
        stacks[slot] = null;
        return in;
    }

    public void func_70299_a(int slot, ItemStack stack) {
        stacks[slot] = stack;
        eventHandler.func_75130_a(this);
    }

    public String func_145825_b() {
        return "container.crafting";
    }

    public boolean func_145818_k_() {
        return false;
    }

    public int func_70297_j_() {
        return 64;
    }

    public void func_70296_d() {
    }

    public boolean func_70300_a(EntityPlayer player) {
        return true;
    }

    public void func_70295_k_() {
    }

    public void func_70305_f() {
    }

    public boolean func_94041_b(int slot, ItemStack stack) {
        return true;
    }
}
