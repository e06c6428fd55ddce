// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

/** A window's slot list and its listeners. */
public abstract class Container {
    /** inventoryItemStacks: copies of the slot contents as last sent to the listeners. */
    protected List field_75153_a = new ArrayList();
    /** inventorySlots */
    public List field_75151_b = new ArrayList();
    /** windowId */
    public int field_75152_c;
    /** crafters: the listeners (ICrafting) told about slot and progress changes. */
    protected List field_75149_d = new ArrayList();

    /** addSlotToContainer: gives the slot its number in this container. */
    protected Slot func_75146_a(Slot slot) {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add(slot);
        field_75153_a.add(null);
        return slot;
    }

    /** addCraftingToCrafters: registers a listener and sends it the whole slot list. */
    public void func_75132_a(ICrafting crafter) {
        if (field_75149_d.contains(crafter)) return;
        field_75149_d.add(crafter);
        List stacks = new ArrayList();
        for (int i = 0; i < field_75151_b.size(); i++) stacks.add(func_75139_a(i).func_75211_c());
        crafter.func_71110_a(this, stacks);
        func_75142_b();
    }

    /** detectAndSendChanges: sends each slot whose contents changed since the last call. */
    public void func_75142_b() {
        for (int i = 0; i < field_75151_b.size(); i++) {
            ItemStack now = func_75139_a(i).func_75211_c();
            ItemStack sent = (ItemStack) field_75153_a.get(i);
            if (!sameStack(sent, now)) {
                ItemStack copy = now == null ? null : now.func_77946_l();
                field_75153_a.set(i, copy);
                for (Object c : field_75149_d) ((ICrafting) c).func_71111_a(this, i, copy);
            }
        }
    }

    /** getSlot */
    public Slot func_75139_a(int index) {
        return (Slot) field_75151_b.get(index);
    }

    /** canInteractWith */
    public abstract boolean func_75145_c(EntityPlayer player);

    /** putStackInSlot: what the server sent for one slot. */
    public void func_75141_a(int slot, ItemStack stack) {
        func_75139_a(slot).func_75215_d(stack);
    }

    /** putStacksInSlots: what the server sent for every slot. */
    public void func_75131_a(ItemStack[] stacks) {
        for (int i = 0; i < stacks.length; i++) func_75141_a(i, stacks[i]);
    }

    /** updateProgressBar: receives a value sent with ICrafting.sendProgressBarUpdate. */
    public void func_75137_b(int id, int value) {
    }

    /** onCraftMatrixChanged */
    public void func_75130_a(IInventory inventory) {
        func_75142_b();
    }

    /** transferStackInSlot (shift-click): moves nothing unless a container defines where to. */
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        return null;
    }

    /** onContainerClosed: the stack held on the cursor is dropped. */
    public void func_75134_a(EntityPlayer player) {
        InventoryPlayer inv = player.field_71071_by;
        if (inv.func_70445_o() != null) {
            player.func_71019_a(inv.func_70445_o(), false);
            inv.func_70437_b(null);
        }
    }

    /**
     * mergeItemStack: moves as much of the stack as fits into slots start..end-1 (backwards when
     * reverse), first onto matching stacks, then into empty slots. Returns whether anything moved.
     */
    protected boolean func_75135_a(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.func_77985_e()) {
            for (int n = 0; n < end - start && stack.field_77994_a > 0; n++) {
                Slot slot = func_75139_a(reverse ? end - 1 - n : start + n);
                ItemStack in = slot.func_75211_c();
                if (in == null || !sameKind(in, stack)) continue;
                int room = Math.min(stack.func_77976_d(), slot.func_75219_a()) - in.field_77994_a;
                int put = Math.min(room, stack.field_77994_a);
                if (put > 0) {
                    in.field_77994_a += put;
                    stack.field_77994_a -= put;
                    slot.func_75218_e();
                    moved = true;
                }
            }
        }
        for (int n = 0; n < end - start && stack.field_77994_a > 0; n++) {
            Slot slot = func_75139_a(reverse ? end - 1 - n : start + n);
            if (slot.func_75211_c() != null || !slot.func_75214_a(stack)) continue;
            int put = Math.min(stack.field_77994_a, Math.min(stack.func_77976_d(), slot.func_75219_a()));
            if (put <= 0) continue;
            slot.func_75215_d(stack.func_77979_a(put));
            moved = true;
        }
        return moved;
    }

    /**
     * slotClick. Modes: 0 pick up / place (button 0 whole stack, 1 one item or half; slot -999 drops
     * outside the window), 1 shift-click, 2 swap with hotbar slot 'button', 3 creative clone,
     * 4 throw (button 0 one item, 1 the stack). Drag and double-click gathering are not kept.
     * Returns a copy of the clicked slot's stack as it was before the click.
     */
    public ItemStack func_75144_a(int slotId, int button, int mode, EntityPlayer player) {
        InventoryPlayer inv = player.field_71071_by;
        ItemStack cursor = inv.func_70445_o();
        if (mode == 0 && slotId == -999) {
            if (cursor != null) {
                if (button == 0) {
                    player.func_71019_a(cursor, true);
                    inv.func_70437_b(null);
                } else {
                    player.func_71019_a(cursor.func_77979_a(1), true);
                    if (cursor.field_77994_a <= 0) inv.func_70437_b(null);
                }
            }
            return null;
        }
        if (slotId < 0 || slotId >= field_75151_b.size()) return null;
        Slot slot = func_75139_a(slotId);
        ItemStack before = slot.func_75211_c() == null ? null : slot.func_75211_c().func_77946_l();
        if (mode == 0) {
            clickSlot(slot, button, player, inv);
        } else if (mode == 1) {
            if (!slot.func_82869_a(player)) return null;
            ItemStack moved = func_82846_b(player, slotId);
            while (moved != null && slot.func_75211_c() != null && slot.func_75211_c().func_77973_b() == moved.func_77973_b()) {
                moved = func_82846_b(player, slotId);
            }
        } else if (mode == 2 && button >= 0 && button < 9) {
            swapHotbar(slot, button, player, inv);
        } else if (mode == 3) {
            if (player.field_71075_bZ.field_75098_d && cursor == null && slot.func_75211_c() != null) {
                ItemStack copy = slot.func_75211_c().func_77946_l();
                copy.field_77994_a = copy.func_77976_d();
                inv.func_70437_b(copy);
            }
        } else if (mode == 4) {
            ItemStack in = slot.func_75211_c();
            if (cursor == null && in != null && slot.func_82869_a(player)) {
                ItemStack taken = slot.func_75209_a(button == 0 ? 1 : in.field_77994_a);
                slot.func_82870_a(player, taken);
                player.func_71019_a(taken, true);
            }
        }
        return before;
    }

    private void clickSlot(Slot slot, int button, EntityPlayer player, InventoryPlayer inv) {
        ItemStack cursor = inv.func_70445_o();
        ItemStack in = slot.func_75211_c();
        if (in == null) {
            if (cursor != null && slot.func_75214_a(cursor)) {
                int put = Math.min(button == 0 ? cursor.field_77994_a : 1, slot.func_75219_a());
                if (put > 0) slot.func_75215_d(cursor.func_77979_a(put));
                if (cursor.field_77994_a <= 0) inv.func_70437_b(null);
            }
        } else if (slot.func_82869_a(player)) {
            if (cursor == null) {
                ItemStack taken = slot.func_75209_a(button == 0 ? in.field_77994_a : (in.field_77994_a + 1) / 2);
                inv.func_70437_b(taken);
                if (slot.func_75211_c() != null && slot.func_75211_c().field_77994_a <= 0) slot.func_75215_d(null);
                slot.func_82870_a(player, taken);
            } else if (slot.func_75214_a(cursor)) {
                if (sameKind(in, cursor)) {
                    int room = Math.min(slot.func_75219_a(), cursor.func_77976_d()) - in.field_77994_a;
                    int put = Math.min(button == 0 ? cursor.field_77994_a : 1, room);
                    if (put > 0) {
                        cursor.func_77979_a(put);
                        in.field_77994_a += put;
                        if (cursor.field_77994_a <= 0) inv.func_70437_b(null);
                    }
                } else if (cursor.field_77994_a <= slot.func_75219_a()) {
                    slot.func_75215_d(cursor);
                    inv.func_70437_b(in);
                }
            } else if (sameKind(in, cursor) && cursor.func_77976_d() > 1
                    && in.field_77994_a + cursor.field_77994_a <= cursor.func_77976_d()) {
                // An output slot (nothing may be put in): its stack joins the one on the cursor.
                ItemStack taken = slot.func_75209_a(in.field_77994_a);
                cursor.field_77994_a += taken.field_77994_a;
                if (slot.func_75211_c() != null && slot.func_75211_c().field_77994_a <= 0) slot.func_75215_d(null);
                slot.func_82870_a(player, cursor);
            }
        }
        slot.func_75218_e();
    }

    private void swapHotbar(Slot slot, int hotbar, EntityPlayer player, InventoryPlayer inv) {
        if (!slot.func_82869_a(player)) return;
        ItemStack hot = inv.func_70301_a(hotbar);
        ItemStack in = slot.func_75211_c();
        boolean hotFits = hot == null || (slot.func_75214_a(hot) && hot.field_77994_a <= slot.func_75219_a());
        if (in != null && hotFits) {
            ItemStack taken = slot.func_75209_a(in.field_77994_a);
            slot.func_75215_d(hot);
            inv.func_70299_a(hotbar, taken);
            slot.func_82870_a(player, taken);
        } else if (in == null && hot != null && hotFits) {
            inv.func_70299_a(hotbar, null);
            slot.func_75215_d(hot);
        }
    }

    /** Same item, damage and tags (the size may differ). */
    private static boolean sameKind(ItemStack a, ItemStack b) {
        return a.func_77973_b() == b.func_77973_b() && a.func_77960_j() == b.func_77960_j()
                && ItemStack.func_77970_a(a, b);
    }

    private static boolean sameStack(ItemStack a, ItemStack b) {
        if (a == null || b == null) return a == b;
        return a.field_77994_a == b.field_77994_a && sameKind(a, b);
    }
}
