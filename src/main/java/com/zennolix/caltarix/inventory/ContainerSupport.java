package com.zennolix.caltarix.inventory;

import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.inventory.widget.SlotHost;
import com.zennolix.caltarix.inventory.widget.WidgetType;
import com.zennolix.caltarix.inventory.widget.WidgetTypes;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * Helpers shared by widget-based containers: building slots from a
 * {@link WidgetLayout}, the shift-click shell and draining on close.
 */
final class ContainerSupport
{
    private ContainerSupport()
    {}

    /**
     * Build every widget's slots into a container, in layout order. The sink
     * is the container's slot-adding method.
     */
    static void buildSlots(SlotHost host, WidgetLayout layout, SlotSink sink)
    {
        // Slots are added in layout order, so container slot numbers match layout.slotFirst(w) +
        // n. Shift-click ranges rely on this.
        for (int w = 0; w < layout.count(); w++)
        {
            WidgetType type = WidgetTypes.get(layout.kind(w));
            for (int n = 0; n < layout.slots(w); n++)
            {
                int s = layout.slotFirst(w) + n;
                // Each slot takes its inventory index and position from the layout entry s.
                sink.add(type.createSlot(host, layout, w, n,
                        layout.slotInv(s), layout.slotX(s), layout.slotY(s)));
            }
        }
    }

    /** Where one side of a shift-click merges into. */
    interface Merger
    {
        boolean merge(ItemStack stack);
    }

    /**
     * The shared shift-click shell: merges the slot's stack via {@code merger}
     * and returns the pre-transfer copy, or null when nothing moved.
     */
    static ItemStack shiftClick(EntityPlayer player, Slot slot, Merger merger)
    {
        if (slot == null || !slot.func_75216_d())
        {
            return null;
        }
        ItemStack stack = slot.func_75211_c();
        ItemStack result = stack.func_77946_l();

        // A failed merge returns null without touching the slot.
        if (!merger.merge(stack))
        {
            return null;
        }

        if (stack.field_77994_a == 0)
        {
            slot.func_75215_d(null);
        }
        else
        {
            slot.func_75218_e();
        }
        // An unchanged size means nothing moved. Returning null ends the transfer.
        if (stack.field_77994_a == result.field_77994_a)
        {
            return null;
        }
        slot.func_82870_a(player, stack);
        return result;
    }

    /**
     * Removes every non-empty stack from the inventory and hands it, with its
     * slot index, to {@code remover}.
     */
    static void drainOnClose(IInventory inventory, Remover remover)
    {
        for (int i = 0; i < inventory.func_70302_i_(); i++)
        {
            // Stacks are handed out in slot index order. The remover decides how each slot is
            // cleared.
            ItemStack stack = inventory.func_70304_b(i);
            if (stack != null)
            {
                // Empty slots are skipped, so the remover never sees null.
                remover.remove(i, stack);
            }
        }
    }

    /** Receives one drained stack. */
    interface Remover
    {
        void remove(int slot, ItemStack stack);
    }

    /** The container's slot-adding method, as a method reference. */
    interface SlotSink
    {
        void add(Slot slot);
    }
}
