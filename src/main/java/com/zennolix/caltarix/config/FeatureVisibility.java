package com.zennolix.caltarix.config;

import com.zennolix.caltarix.init.ModBlocks;
import com.zennolix.caltarix.init.ModFluids;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.inventory.AirContainers;
import com.zennolix.caltarix.item.ItemFlamethrowerPack;

import net.minecraft.item.Item;

/**
 * Hides disabled content from the creative tabs: items switched off in config,
 * and content whose dependency is missing. Hidden entries get no creative tab.
 */
public final class FeatureVisibility {

    private FeatureVisibility() {}

    /**
     * Every referenced item and block must already exist; a null one throws here when it has to be
     * hidden.
     */
    public static void hideDisabledItems() {
        hideUnless(ModItems.hose, ConfigHandler.HOSE_ENABLED);
        hideUnless(ModItems.copterPack, ConfigHandler.COPTERPACK_ENABLED);
        // Also hidden when no steam fluid is registered, as the jetpack depends on it.
        hideUnless(ModItems.steamJetpack, ConfigHandler.STEAMJETPACK_ENABLED && ModFluids.steam != null);
        hideUnless(ModItems.cwxbow, ConfigHandler.CROSSBOW_ENABLED);
        hideUnless(ModItems.boltCartridge, ConfigHandler.CROSSBOW_ENABLED);
        hideUnless(ModItems.bolt, ConfigHandler.CROSSBOW_ENABLED);
        hideUnless(ModItems.pistonBoots, ConfigHandler.PISTONBOOTS_ENABLED);
        // The boat's own parts go with it; the Hose Nozzle is also the Fuel Station's.
        hideUnless(ModItems.inflatableBoat, ConfigHandler.INFLATABLEBOAT_ENABLED);
        hideUnless(ModItems.inflatableChamber, ConfigHandler.INFLATABLEBOAT_ENABLED);
        hideUnless(ModItems.hydroBlades, ConfigHandler.INFLATABLEBOAT_ENABLED);
        // The shared parts go when no recipe that takes them is left.
        hideUnless(ModItems.hoseNozzle, ConfigHandler.INFLATABLEBOAT_ENABLED || ConfigHandler.FUELSTATION_ENABLED);
        hideUnless(ModItems.backpackTank, ConfigHandler.FUELSTATION_ENABLED || ItemFlamethrowerPack.isUsable());

        // Blocks have their own creative-tab setter; null removes the tab just as for items.
        if (!ConfigHandler.FUELSTATION_ENABLED) ModBlocks.blockFuelStation.func_149647_a(null);
        if (!ConfigHandler.SLEEPINGBAG_ENABLED) ModBlocks.blockSleepingBag.func_149647_a(null);

        // Scuba gear and the air compressor are hidden while air containers are unusable.
        hideUnless(ModItems.scubaGear, AirContainers.usable());
        if (!AirContainers.usable()) ModBlocks.blockAirCompressor.func_149647_a(null);

        // The distillery is hidden when disabled or when there is no ethanol fluid.
        if (!ConfigHandler.DISTILLERY_ENABLED || ModFluids.ethanol == null) {
            ModBlocks.blockDistillery.func_149647_a(null);
        }

        // The pack and the flamethrower share one check so they always appear or hide together.
        hideUnless(ModItems.flamethrowerPack, ItemFlamethrowerPack.isUsable());
        hideUnless(ModItems.flamethrower, ItemFlamethrowerPack.isUsable());
        hideUnless(ModItems.pyroMask, ItemFlamethrowerPack.isUsable());
    }

    private static void hideUnless(net.minecraft.item.Item item, boolean visible) {
        // Only the creative tab is cleared; the item object itself is left as it is.
        if (!visible) item.func_77637_a(null);
    }
}
