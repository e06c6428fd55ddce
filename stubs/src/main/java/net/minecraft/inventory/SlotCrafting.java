// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/** The output slot of a crafting grid: taking the result uses up one item from each grid slot. */
public class SlotCrafting extends Slot {
    private final IInventory craftMatrix;

    public SlotCrafting(EntityPlayer player, IInventory craftMatrix, IInventory result, int index, int x, int y) {
        super(result, index, x, y);
        this.craftMatrix = craftMatrix;
    }

    public boolean func_75214_a(ItemStack stack) {
        return false;
    }

    /** Consumes the ingredients; a container item (e.g. an empty bucket) goes back to the grid or the player. */
    public void func_82870_a(EntityPlayer player, ItemStack stack) {
        for (int i = 0; i < craftMatrix.func_70302_i_(); i++) {
            ItemStack in = craftMatrix.func_70301_a(i);
            if (in == null) continue;
            craftMatrix.func_70298_a(i, 1);
            ItemStack back = in.func_77973_b().getContainerItem(in);
            if (back == null) continue;
            if (craftMatrix.func_70301_a(i) == null) {
                craftMatrix.func_70299_a(i, back);
            } else if (!player.field_71071_by.func_70441_a(back)) {
                player.func_71019_a(back, false);
            }
        }
        super.func_82870_a(player, stack);
    }
}
