package com.zennolix.caltarix.inventory.widget.gear;

import com.zennolix.caltarix.common.layout.gear.GearWidgets;
import com.zennolix.caltarix.inventory.widget.WidgetType;
import com.zennolix.caltarix.inventory.widget.WidgetTypes;
import com.zennolix.caltarix.inventory.widget.classic.ClassicWidgetTypes;
import com.zennolix.caltarix.inventory.widget.classic.TankWidget;

/**
 * The gear-era {@link WidgetType}s, registered under ids 32–35.
 */
public final class GearWidgetTypes {

    private static boolean installed;

    private GearWidgetTypes() {}

    /** Registers the gear widget types once; later calls do nothing. */
    public static synchronized void install() {
        // The flag is set before anything registers, so if a register call throws, later calls
        // still return without retrying.
        if (installed) return;
        installed = true;
        // Classic types go in before ids 32–35.
        ClassicWidgetTypes.install();  // the classic types are registered as well

        WidgetTypes.register(GearWidgets.FUEL_TANK, new TankWidget(TankWidget.Rule.FUEL));
        WidgetTypes.register(GearWidgets.AIR_TANK, new TankWidget(TankWidget.Rule.AIR));
        // An anonymous type with no overrides, so id 34 uses every WidgetType default.
        WidgetTypes.register(GearWidgets.BAR, new WidgetType() {});
        WidgetTypes.register(GearWidgets.FUEL_SLOT, new FuelSlotWidget());
    }
}
