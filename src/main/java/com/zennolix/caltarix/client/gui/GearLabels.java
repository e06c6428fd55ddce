package com.zennolix.caltarix.client.gui;

import com.zennolix.caltarix.util.Utils;

/**
 * Pure label formatting for the gear GUIs.
 */
final class GearLabels {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private GearLabels() {
    }

    /** Tank line: fluid name and amount, "None" when empty. */
    static String tank(String fluidName, int amount) {
        // A null fluid name is fine at zero amount, since it is never capitalized; amount 0 gives
        // "None-0".
        return (amount > 0 ? Utils.capitalize(fluidName) : "None") + "-" + amount;
    }

    /** Temperature readout. */
    static String temperature(int temperature) {
        return temperature + " C";
    }

    /** Fuel type line. */
    static String fuelName(String fluidName) {
        // A null name shows "None"; "None" is never passed to capitalize.
        return fluidName != null ? Utils.capitalize(fluidName) : "None";
    }

    /** Fuel amount, zero when the tank is dry. */
    static String fuelAmount(boolean hasFluid, int amount) {
        return hasFluid ? Integer.toString(amount) : "0";
    }

    /** Consumption multiplier line. */
    static String consumption(boolean hasFuel, float multiplier) {
        // A multiplier of 1.5 with fuel gives "Consumption: 1.5".
        return "Consumption: " + (hasFuel ? Float.toString(multiplier) : "0");
    }
}
