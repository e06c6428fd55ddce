package com.zennolix.caltarix.inventory.widget.classic;

import com.zennolix.caltarix.inventory.widget.WidgetType;
import com.zennolix.caltarix.inventory.widget.WidgetTypes;

/**
 * Registers the classic-layout widget types against {@link WidgetTypes}, each under its fixed id.
 */
public final class ClassicWidgetTypes
{
    /**
     * Only read or written inside the synchronized install(), so the class lock guards it.
     */
    private static boolean installed;

    private ClassicWidgetTypes() {}

    /** Installs the classic types once; later calls are no-ops. */
    public static synchronized void install()
    {
        if (installed)
            return;
        // Set before any register call, so a second caller entering after the lock returns at
        // once.
        installed = true;

        // Each id is tied to one instance; PlayerWidget and ControlWidget get one instance per
        // section or control, so every variant has its own id.
        WidgetTypes.register(0, new StorageWidget());
        WidgetTypes.register(1, new ToolsWidget());
        WidgetTypes.register(2, new TankWidget());
        WidgetTypes.register(3, new QuiverWidget());
        WidgetTypes.register(4, new RopeWidget());
        WidgetTypes.register(5, new CraftWidget());
        WidgetTypes.register(6, new ResultWidget());
        WidgetTypes.register(7, new PlayerWidget(WidgetType.Section.PLAYER));
        WidgetTypes.register(8, new PlayerWidget(WidgetType.Section.HOTBAR));

        WidgetTypes.register(9, new ControlWidget(WidgetType.Control.BACKPACK_BUTTON));
        WidgetTypes.register(10, new ControlWidget(WidgetType.Control.ABILITY_TOGGLE));
        WidgetTypes.register(11, new ControlWidget(WidgetType.Control.SORT_BUTTON));
        WidgetTypes.register(12, new ControlWidget(WidgetType.Control.LOCK_BUTTON));
    }
}
