package com.zennolix.caltarix.inventory;

import caltarix.api.IWearableContainer;

import com.zennolix.caltarix.block.TileGear;
import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.common.layout.classic.ClassicWidgets;
import com.zennolix.caltarix.inventory.widget.SlotHost;
import com.zennolix.caltarix.inventory.widget.WidgetType;
import com.zennolix.caltarix.inventory.widget.WidgetTypes;
import com.zennolix.caltarix.inventory.widget.gear.GearWidgetTypes;
import com.zennolix.caltarix.playerProperties.BackpackProperty;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * Shared container for wearable gear: builds its slots from a
 * {@link WidgetLayout}, guards the held item, hands the contents back on close
 * and routes shift-clicks. Subclasses bind a concrete gear inventory.
 */
public abstract class ContainerGear extends Container implements IWearableContainer, SlotHost
{
    /** The gear's layout. */
    public final WidgetLayout widgets;

    protected final EntityPlayer player;
    protected final IGearInventory inventory;
    protected final TileGear tile;
    protected final boolean wearing;

    /** First player-inventory slot index (gear slots come first). */
    private final int playerFirst;

    protected ContainerGear(EntityPlayer player, IGearInventory inventory, WidgetLayout widgets,
                            boolean wearing, TileGear tile)
    {
        // Installed before the slots are built, since building looks up widget types.
        GearWidgetTypes.install();
        this.player = player;
        this.inventory = inventory;
        this.widgets = widgets;
        this.wearing = wearing;
        this.tile = tile;

        ContainerSupport.buildSlots(this, widgets, this::func_75146_a);
        // Widget kind 7 holds the player inventory.
        playerFirst = widgets.slotFirst(widgets.first(ClassicWidgets.PLAYER));
        // The inventory is loaded only after all slots exist.
        inventory.func_70295_k_();
    }

    /** Whether to refresh the inventory before each sync and shift-click. */
    protected boolean liveRefresh()
    {
        return false;
    }

    /** Clears one slot while draining on close. */
    protected void takeOut(int slot)
    {
        inventory.setInventorySlotContentsNoSave(slot, null);
    }

    // region SlotHost

    @Override
    public IInventory hostInventory()
    {
        return inventory;
    }

    @Override
    public EntityPlayer getPlayer()
    {
        return player;
    }

    // endregion
    // region lifecycle

    public boolean func_75145_c(EntityPlayer p)
    {
        // The tile form defers to the tile. Worn and held forms stay open only while
        // HeldContainerGuard accepts the parent stack against the worn and held items.
        if (tile != null)
        {
            return tile.isUseableByPlayer(p);
        }
        return HeldContainerGuard.stillOpen(wearing, inventory.getParentItemStack(),
                BackpackProperty.get(p).getWearable(), p.func_71045_bC());
    }

    @Override
    public void func_75142_b()
    {
        if (liveRefresh())
        {
            // Refreshed before super so this tick syncs the refreshed contents.
            refresh();
        }
        super.func_75142_b();
        if (tile != null)
        {
            tile.afterContainerTick();
        }
    }

    @Override
    public void func_75134_a(EntityPlayer p)
    {
        super.func_75134_a(p);
        if (wearing)
        {
            // In the worn form, the closing player is also removed from the listeners.
            field_75149_d.remove(p);
        }
        // Only the server hands the contents back to the player.
        if (!p.field_70170_p.field_72995_K)
        {
            // The slot is cleared before the stack is handed over, so the item is never in both
            // places. Whatever doesn't fit in the player inventory is dropped.
            ContainerSupport.drainOnClose(inventory, (i, stack) -> {
                takeOut(i);
                if (!p.field_71071_by.func_70441_a(stack))
                {
                    p.func_71019_a(stack, false);
                }
            });
        }
        if (tile != null)
        {
            tile.afterContainerTick();
        }
    }

    // endregion
    // region click & shift-click

    @Override
    public ItemStack func_75144_a(int slot, int button, int flag, EntityPlayer p)
    {
        // This is an identity check: true only when the clicked slot holds the very stack instance
        // in the player's hand.
        boolean clickedIsHeld = slot >= 0 && slot < field_75151_b.size()
                && p.func_70694_bm() != null && func_75139_a(slot).func_75211_c() == p.func_70694_bm();
        // The first argument is true only in the held form, not worn and without a tile.
        if (HeldContainerGuard.refuses(!wearing && tile == null, clickedIsHeld,
                flag, button, p.field_71071_by.field_70461_c))
        {
            return null;
        }
        return super.func_75144_a(slot, button, flag, p);
    }

    public ItemStack func_82846_b(EntityPlayer p, int index)
    {
        if (liveRefresh())
        {
            refresh();
        }
        Slot slot = index >= 0 && index < field_75151_b.size() ? func_75139_a(index) : null;
        // Indices at or past playerFirst are player slots and merge into the gear. Lower indices
        // are gear slots and merge into the player.
        return ContainerSupport.shiftClick(p, slot, index >= playerFirst
                ? this::mergeIntoGear : this::mergeIntoPlayer);
    }

    /** Gear slot -> player inventory + hotbar. */
    private boolean mergeIntoPlayer(ItemStack stack)
    {
        // Reverse merge over playerFirst up to slotCount(), which is an exclusive end.
        return func_75135_a(stack, playerFirst, widgets.slotCount(), true);
    }

    /** Player inventory/hotbar -> the accepting gear slot whose widget has the
     *  highest shift priority. */
    private boolean mergeIntoGear(ItemStack stack)
    {
        int best = -1;
        int bestPriority = Integer.MIN_VALUE;
        for (int w = 0; w < widgets.count(); w++)
        {
            WidgetType type = WidgetTypes.get(widgets.kind(w));
            int priority = type.shiftPriority();
            // A priority of Integer.MIN_VALUE opts out. Widgets that don't own inventory slots are
            // skipped.
            if (priority == Integer.MIN_VALUE || !widgets.ownsInventory(w))
            {
                continue;
            }
            int s = targetSlot(w, stack);
            // Strict > means ties keep the earliest widget in layout order.
            if (s >= 0 && priority > bestPriority)
            {
                best = s;
                bestPriority = priority;
            }
        }
        // Only the single chosen slot is filled. Anything it can't take stays in the source slot.
        return best != -1 && func_75135_a(stack, best, best + 1, false);
    }

    /** First slot of widget {@code w} that accepts {@code stack}, or -1. */
    private int targetSlot(int w, ItemStack stack)
    {
        WidgetType type = WidgetTypes.get(widgets.kind(w));
        for (int n = 0; n < widgets.slots(w); n++)
        {
            int s = widgets.slotFirst(w) + n;
            if (type.shiftTarget(widgets, w, n) && func_75139_a(s).func_75214_a(stack))
            {
                return s;
            }
        }
        return -1;
    }

    // endregion
}
