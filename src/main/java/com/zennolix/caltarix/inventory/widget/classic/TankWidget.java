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
     * The highest of the classic shift priorities.
     */
    public static final int SHIFT_PRIORITY = 40;

    /**
     * Fixed at construction; the no-argument constructor, the one registered under id 2, picks
     * FLUID.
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
    public Slot createSlot(SlotHost container, WidgetLayout layout, int cell, int param,
                           int slotNumber, int x, int y)
    {
        // Takes hostInventory rather than casting, so any SlotHost works here.
        IInventory inventory = container.hostInventory();
        // A null rule throws NullPointerException here rather than reaching default.
        switch (rule)
        {
            case FUEL:
                // param 0 marks a tank's first slot; FUEL and AIR slots receive that flag, FLUID
                // slots do not.
                return new SlotFuelContainer(inventory, slotNumber, x, y, param == 0);
            case AIR:
                return new SlotAirContainer(inventory, slotNumber, x, y, param == 0);
            case FLUID:
            default:
                return new SlotFluid(inventory, slotNumber, x, y);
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
    public boolean acceptsAt(WidgetLayout layout, int cell, int param, ItemStack stack)
    {
        // Only the first slot of a tank is checked against the rule; the others take any stack.
        return param != 0 || accepts(stack);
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
    public boolean shiftTarget(WidgetLayout layout, int cell, int param)
    {
        // Only first slots take shift-clicks, matching acceptsAt, which applies the rule only
        // there.
        return param == 0;
    }

    @Override
    public boolean dropsOnClose()
    {
        return true;
    }

    @Override
    public int tank(WidgetLayout layout, int cell)
    {
        // The tank number is the layout's param for this cell.
        return layout.param(cell);
    }
}
