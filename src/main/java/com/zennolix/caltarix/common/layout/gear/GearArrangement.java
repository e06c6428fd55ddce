package com.zennolix.caltarix.common.layout.gear;

import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.common.layout.classic.ClassicWidgets;

/**
 * Pixel arrangement of the jet pack, copter pack, flamethrower and scuba gear GUIs.
 *
 * Each layout places its tanks, gauges and controls in the upper part of the window and the
 * player inventory starting at y 84, with the hotbar below it.
 */
public final class GearArrangement
{
    /*
     * Shared metrics.
     */
    public static final int WIDTH = 176;

    public static final int HEIGHT = 166;

    public static final int UPPER = 80;

    public static final int SLOT = 18;

    /** Top margin of the tanks. */
    public static final int HEADER = 7;

    public static final int TANK_HEIGHT = 64;

    public static final int BUCKET_X = 8;

    public static final int BUCKET_OUT_DY = 30;

    public static final int TANK_X = 27;

    public static final int RIGHT_TANK_X = 151;

    public static final int BUTTON_X = 7;

    public static final int BUTTON_Y = 57;

    public static final int PLAYER_X = 8;

    public static final int PLAYER_Y = 84;

    public static final int HOTBAR_Y = 142;

    public static final int TOGGLE_X = 96;
    public static final int TOGGLE_Y = 61;

    public static final int TOGGLE_W = 18;
    public static final int TOGGLE_H = 12;

    public static final int BAR_W = 8;

    public static final int TEMPERATURE_X = 136;

    /** The jet pack's fuel gauge and slot. */
    public static final int FUEL_X = 50;
    public static final int FUEL_Y = 57;

    public static final int BURN_X = 72;
    public static final int BURN_Y = 57;

    public static final int BURN_W = 6;
    /**
     * Quarter of the tank height: 64 / 4 = 16.
     */
    public static final int BURN_H = TANK_HEIGHT / 4;

    private GearArrangement() {}

    /*
     * JetPack: a water tank and a steam tank, the temperature gauge in the right field, the fuel
     * slot and the burn gauge next to it.
     */
    public static WidgetLayout jetpack()
    {
        // The jet pack has three gear slots: bucket in (0), bucket out (1) and fuel (2). The other
        // packs have only the two bucket slots.
        WidgetLayout.Builder b = start(3);

        leftTank(b, ClassicWidgets.TANK, 0);
        rightTank(b, GearWidgets.FUEL_TANK, 1);

        // The fuel widget and slot 2 share one position, so the widget frames the slot.
        b.widget(GearWidgets.FUEL_SLOT, 0, FUEL_X, FUEL_Y, 16, 16, true);
        b.slot(FUEL_X, FUEL_Y, 2);

        // The bar spans the full tank height from x 136 to 144, left of the right tank at 151.
        bar(b, GearWidgets.BAR_TEMPERATURE, TEMPERATURE_X, HEADER, BAR_W, TANK_HEIGHT);
        // The bar is 6 by 16 at x 72, just right of the 16-pixel fuel slot that ends at x 66.
        bar(b, GearWidgets.BAR_BURN, BURN_X, BURN_Y, BURN_W, BURN_H);

        controls(b, true);

        return finish(b);
    }

    /* CopterPack: one fuel tank. */
    public static WidgetLayout copter()
    {
        WidgetLayout.Builder b = start(2);

        leftTank(b, GearWidgets.FUEL_TANK, 0);
        controls(b, true);

        return finish(b);
    }

    /* Flamethrower: two fuel tanks. */
    public static WidgetLayout flamethrower()
    {
        WidgetLayout.Builder b = start(2);

        leftTank(b, GearWidgets.FUEL_TANK, 0);
        rightTank(b, GearWidgets.FUEL_TANK, 1);
        controls(b, true);

        return finish(b);
    }

    /* Scuba: two air tanks, no toggle. */
    public static WidgetLayout scuba()
    {
        WidgetLayout.Builder b = start(2);

        leftTank(b, GearWidgets.AIR_TANK, 0);
        rightTank(b, GearWidgets.AIR_TANK, 1);
        controls(b, false);

        return finish(b);
    }

    private static WidgetLayout.Builder start(int inventorySize)
    {
        // Every gear GUI shares these window metrics and the nine-wide rows. Only the gear slot
        // count differs.
        return new WidgetLayout.Builder()
            .window(WIDTH, HEIGHT, UPPER, 0, WIDTH)
            .rowSize(9)
            .inventorySize(inventorySize);
    }

    /**
     * Left tank with its bucket input slot and, below it, the bucket output slot.
     */
    private static void leftTank(WidgetLayout.Builder b, int kind, int param)
    {
        // Tanks are SLOT - 2 = 16 pixels wide and 64 high, with their tops at HEADER.
        b.widget(kind, param, TANK_X, HEADER, SLOT - 2, TANK_HEIGHT, true);

        b.slot(BUCKET_X, HEADER, 0);
        // The output slot sits 30 pixels below the input, at y 7 + 30 = 37.
        b.slot(BUCKET_X, HEADER + BUCKET_OUT_DY, 1);
    }

    private static void rightTank(WidgetLayout.Builder b, int kind, int param)
    {
        b.widget(kind, param, RIGHT_TANK_X, HEADER, SLOT - 2, TANK_HEIGHT, true);
    }

    private static void bar(WidgetLayout.Builder b, int id, int x, int y, int w, int h)
    {
        b.widget(GearWidgets.BAR, id, x, y, w, h, false);
    }

    /**
     * The toggle is optional because scuba has none. The button is always placed.
     */
    private static void controls(WidgetLayout.Builder b, boolean toggle)
    {
        // 9: button widget
        b.widget(ClassicWidgets.BUTTON, 0, BUTTON_X, BUTTON_Y,
            SLOT, SLOT, false);

        // 10: toggle widget
        if (toggle)
            b.widget(ClassicWidgets.TOGGLE, 0, TOGGLE_X, TOGGLE_Y, TOGGLE_W, TOGGLE_H, false);
    }

    private static WidgetLayout finish(WidgetLayout.Builder b)
    {
        // 7: player inventory widget
        b.widget(ClassicWidgets.PLAYER, 0, false);

        // Main inventory slots 9..35 in three rows of nine at y 84, 102 and 120. For example, c =
        // 10 gives x 26, y 102 and index 19.
        for (int c = 0; c < 27; c++)
            b.slot(PLAYER_X + SLOT * (c % 9), PLAYER_Y + SLOT * (c / 9), 9 + c);

        // 8: hotbar widget
        b.widget(ClassicWidgets.HOTBAR, 0, false);

        // Hotbar slots 0..8 sit at y 142, four pixels below the last main row, which ends at 84 +
        // 3 * 18 = 138.
        for (int c = 0; c < 9; c++)
            b.slot(PLAYER_X + SLOT * c, HOTBAR_Y, c);

        return b.build();
    }
}
