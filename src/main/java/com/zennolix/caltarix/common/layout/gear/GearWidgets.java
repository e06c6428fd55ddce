package com.zennolix.caltarix.common.layout.gear;

/**
 * Widget kinds of the jet pack, copter pack, flamethrower and scuba gear GUIs. A bar is one kind
 * with per-gauge ids.
 */
public final class GearWidgets
{
    /** Fuel or air tank; the widget param is the tank index. */
    public static final int FUEL_TANK = 32;
    public static final int AIR_TANK = 33;

    /**
     * One kind for all gauges. The widget param picks which gauge, from the BAR_ ids.
     */
    public static final int BAR = 34;
    /**
     * Only the jet pack uses this, behind its fuel slot.
     */
    public static final int FUEL_SLOT = 35;

    /** Ids of the bar gauges, distinguished by widget param. */
    public static final int BAR_TEMPERATURE = 0;
    public static final int BAR_BURN = 1;

    private GearWidgets()
    {
    }
}
