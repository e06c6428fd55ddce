/*
 * Maps each classic layout id from ClassicWidgets to a fresh widget type instance in the
 * WidgetTypes registry, guarded by a static flag so repeated calls add nothing. PLAYER and HOTBAR
 * both use PlayerWidget, each with a different section. The four control ids all use
 * ControlWidget, each with a different control value.
 */
package com.zennolix.caltarix.inventory.widget.classic;

import com.zennolix.caltarix.common.layout.classic.ClassicWidgets;
import com.zennolix.caltarix.inventory.widget.WidgetType;
import com.zennolix.caltarix.inventory.widget.WidgetTypes;

/**
 * Registers the classic-layout widget types against {@link WidgetTypes}, each under its fixed id.
 */
public final class ClassicWidgetTypes
{
    /**
     * Read and set only inside the synchronized install, so a second caller on any thread sees it
     * set and returns at once.
     */
    private static boolean installed;

    private ClassicWidgetTypes() {}

    /** Installs the classic types once; later calls are no-ops. */
    public static synchronized void install()
    {
        if (installed)
            return;
        installed = true;

        WidgetTypes.register(ClassicWidgets.STORAGE, new StorageWidget());
        WidgetTypes.register(ClassicWidgets.TOOLS, new ToolsWidget());
        // The no-argument constructor gives this tank the FLUID rule.
        WidgetTypes.register(ClassicWidgets.TANK, new TankWidget());
        WidgetTypes.register(ClassicWidgets.QUIVER, new QuiverWidget());
        WidgetTypes.register(ClassicWidgets.ROPE, new RopeWidget());
        WidgetTypes.register(ClassicWidgets.CRAFT, new CraftWidget());
        WidgetTypes.register(ClassicWidgets.RESULT, new ResultWidget());
        WidgetTypes.register(ClassicWidgets.PLAYER, new PlayerWidget(WidgetType.Section.PLAYER));
        WidgetTypes.register(ClassicWidgets.HOTBAR, new PlayerWidget(WidgetType.Section.HOTBAR));

        WidgetTypes.register(ClassicWidgets.BUTTON, new ControlWidget(WidgetType.Control.BACKPACK_BUTTON));
        WidgetTypes.register(ClassicWidgets.TOGGLE, new ControlWidget(WidgetType.Control.ABILITY_TOGGLE));
        WidgetTypes.register(ClassicWidgets.SORT, new ControlWidget(WidgetType.Control.SORT_BUTTON));
        WidgetTypes.register(ClassicWidgets.LOCK, new ControlWidget(WidgetType.Control.LOCK_BUTTON));
    }
}
