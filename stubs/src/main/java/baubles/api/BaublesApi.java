// Stand-in for the Baubles API: only what caltarix calls.
package baubles.api;

import java.util.Map;
import java.util.WeakHashMap;

import baubles.api.expanded.BaubleExpandedSlots;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/**
 * Makes one bauble inventory per player, sized by the slots Baubles Expanded has assigned so far,
 * and keeps it in a weak map.
 */
public class BaublesApi {
    private static final Map<EntityPlayer, IInventory> INVENTORIES = new WeakHashMap<EntityPlayer, IInventory>();

    /** The player's bauble slots, one inventory per player kept for the player's life. */
    public static IInventory getBaubles(EntityPlayer player) {
        IInventory inv = INVENTORIES.get(player);
        if (inv == null) {
            inv = new InventoryBaubles(player);
            INVENTORIES.put(player, inv);
        }
        return inv;
    }

    /** As many one-item slots as Baubles Expanded has assigned. */
    private static final class InventoryBaubles implements IInventory {
        private final EntityPlayer player;
        private final ItemStack[] stacks = new ItemStack[BaubleExpandedSlots.slotLimit];

        InventoryBaubles(EntityPlayer player) {
            this.player = player;
        }

        public int func_70302_i_() {
            return BaubleExpandedSlots.slotsCurrentlyUsed();
        }

        public ItemStack func_70301_a(int slot) {
            return slot >= 0 && slot < func_70302_i_() ? stacks[slot] : null;
        }

        public ItemStack func_70298_a(int slot, int amount) {
            ItemStack stack = stacks[slot];
            if (stack == null) return null;
            if (stack.field_77994_a <= amount) {
                stacks[slot] = null;
                return stack;
            }
            return stack.func_77979_a(amount);
        }

        public ItemStack func_70304_b(int slot) {
            return null;
        }

        public void func_70299_a(int slot, ItemStack stack) {
            stacks[slot] = stack;
        }

        public String func_145825_b() {
            return "Baubles";
        }

        public boolean func_145818_k_() {
            return false;
        }

        public int func_70297_j_() {
            return 1;
        }

        public void func_70296_d() {
        }

        public boolean func_70300_a(EntityPlayer player) {
            return player == this.player;
        }

        public void func_70295_k_() {
        }

        public void func_70305_f() {
        }

        /**
         * Accepts any stack in any slot, whereas Baubles admits only bauble items whose type fits
         * the slot.
         */
        public boolean func_94041_b(int slot, ItemStack stack) {
            return true;
        }
    }
}
