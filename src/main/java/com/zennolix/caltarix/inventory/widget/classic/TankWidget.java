/*
 * Defines tank slots whose Rule picks both the slot class and the acceptance check: FLUID gives
 * SlotFluid, FUEL gives SlotFuelContainer and AIR gives SlotAirContainer, all over the host
 * inventory. The tank a widget feeds comes from the layout's param for that widget. Slot 0 is the
 * only shift-click target. Tank contents report as not consumable and as dropped when the
 * container closes.
 */
package com.zennolix.caltarix.inventory.widget.classic;

import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.inventory.AirContainers;
import com.zennolix.caltarix.inventory.FuelContainers;
import com.zennolix.caltarix.inventory.SlotAirContainer;
import com.zennolix.caltarix.inventory.SlotFluid;
import com.zennolix.caltarix.inventory.SlotFuelContainer;
import com.zennolix.caltarix.inventory.widget.SlotHost;
import com.zennolix.caltarix.inventory.widget.WidgetType;

import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public final class TankWidget extends WidgetType
{
    /**
     * The highest of the classic shift priorities (rope 10, quiver 20, tools 30).
     */
    public static final int SHIFT_PRIORITY = 40;

    /**
     * Fixed at construction; the classic registry only builds the FLUID variant, through the
     * no-argument constructor.
     */
    private final Rule rule;

    public enum Rule
    {
        FLUID,
        FUEL,
        AIR
    }

    public TankWidget()
    {
        this(Rule.FLUID);
    }

    public TankWidget(Rule rule)
    {
        this.rule = rule;
    }

    @Override
    public Slot createSlot(SlotHost container, WidgetLayout layout, int widget, int slot,
                           int inventoryIndex, int x, int y)
    {
        // Takes the host inventory instead of casting to ContainerBackpack, so any SlotHost works
        // here.
        IInventory inventory = container.hostInventory();
        switch (rule)
        {
            case FUEL:
                // slot 0 marks a tank's first slot; FUEL and AIR slots receive that flag, FLUID
                // slots do not.
                return new SlotFuelContainer(inventory, inventoryIndex, x, y, slot == 0);
            case AIR:
                return new SlotAirContainer(inventory, inventoryIndex, x, y, slot == 0);
            case FLUID:
            // A null rule makes the switch throw NullPointerException before any case is reached;
            // the same holds in accepts.
            default:
                return new SlotFluid(inventory, inventoryIndex, x, y);
        }
    }

    @Override
    public boolean accepts(ItemStack stack)
    {
        switch (rule)
        {
            case FUEL:
                return FuelContainers.isFuelContainer(stack);
            case AIR:
                return AirContainers.isAirContainer(stack);
            case FLUID:
            default:
                return SlotFluid.valid(stack);
        }
    }

    @Override
    public boolean acceptsAt(WidgetLayout layout, int widget, int slot, ItemStack stack)
    {
        // Only the first slot of a tank is checked against the rule; the others take any stack.
        return slot != 0 || accepts(stack);
    }

    @Override
    public boolean consumable()
    {
        return false;
    }

    @Override
    public int shiftPriority()
    {
        return SHIFT_PRIORITY;
    }

    @Override
    public boolean shiftTarget(WidgetLayout layout, int widget, int slot)
    {
        // Shift-clicks land only in slot 0, the one slot held to the rule.
        return slot == 0;
    }

    @Override
    public boolean dropsOnClose()
    {
        return true;
    }

    @Override
    public int tank(WidgetLayout layout, int widget)
    {
        // The tank number is the layout's param for this widget.
        return layout.param(widget);
    }
}
