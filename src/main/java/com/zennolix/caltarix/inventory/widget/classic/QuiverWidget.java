/*
 * Defines quiver slots as SlotQuiver over the backpack inventory, with acceptance delegated to
 * Quiver.accepts. Stored contents go to the QUIVER list, and the fill key is reported as an extra
 * key. When items are stored, stored() refreshes the fill level from the item total. The SlotHost
 * must be a ContainerBackpack for createSlot's cast.
 */
package com.zennolix.caltarix.inventory.widget.classic;

import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.inventory.ContainerBackpack;
import com.zennolix.caltarix.inventory.Quiver;
import com.zennolix.caltarix.inventory.SlotQuiver;
import com.zennolix.caltarix.inventory.widget.SlotHost;
import com.zennolix.caltarix.inventory.widget.SlotList;
import com.zennolix.caltarix.inventory.widget.WidgetType;

import net.minecraft.init.Items;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public final class QuiverWidget extends WidgetType
{
    /**
     * Sits between rope (10) and tools (30), with tank highest at 40.
     */
    public static final int SHIFT_PRIORITY = 20;

    private static final SlotList STORE = SlotList.of(QuiverNbt.QUIVER);

    /**
     * Returned as-is from keys(), so every caller shares this one array.
     */
    private static final String[] KEYS = {QuiverNbt.QUIVER_FILL};

    /** A quiver holds Vanilla's arrow stack, so that is its ghost. */
    private ItemStack ghost;

    @Override
    public Slot createSlot(SlotHost container, WidgetLayout layout, int widget, int slot,
                           int inventoryIndex, int x, int y)
    {
        return new SlotQuiver(((ContainerBackpack) container).inventory, inventoryIndex, x, y);
    }

    @Override
    public boolean accepts(ItemStack stack)
    {
        return Quiver.accepts(stack);
    }

    @Override
    public int shiftPriority()
    {
        return SHIFT_PRIORITY;
    }

    @Override
    public ItemStack ghost()
    {
        // Built on the first call and reused for every later call on this instance.
        if (ghost == null)
            ghost = new ItemStack(Items.field_151032_g);
        return ghost;
    }

    @Override
    public SlotList store()
    {
        return STORE;
    }

    @Override
    public String[] keys()
    {
        return KEYS;
    }

    @Override
    public void stored(NBTTagCompound data, int slots, int items)
    {
        // The slot count is ignored; only the item total feeds the fill level.
        QuiverNbt.writeFill(data, items);
    }

    @Override
    public boolean consumedFirst()
    {
        return true;
    }
}
