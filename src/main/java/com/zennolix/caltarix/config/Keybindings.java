package com.zennolix.caltarix.config;

import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;

public class Keybindings {

    // Keybindings that are configurable in the options menu
    public static KeyBinding gear;
    public static KeyBinding ability;

    /** The mode-cycling key. */
    public static KeyBinding mode;
    /** The on/off key. */
    public static KeyBinding state;

    /**
     * Must run before keyName is used; until then the four fields are null.
     */
    public static void init() {
        // Default keys come from the config, and all four share one category in the options menu.
        gear = new KeyBinding("keys.caltaRix.gear", ConfigHandler.KEY_GEAR, "keys.caltaRix.category");
        ability = new KeyBinding("keys.caltaRix.ability", ConfigHandler.KEY_ABILITY, "keys.caltaRix.category");
        mode = new KeyBinding("keys.caltaRix.mode", ConfigHandler.KEY_MODE, "keys.caltaRix.category");
        state = new KeyBinding("keys.caltaRix.state", ConfigHandler.KEY_STATE, "keys.caltaRix.category");
    }

    /**
     * The display name of the key currently bound, so it reflects rebinds.
     */
    public static String keyName(KeyBinding key) {
        // Reads the current key code, so the name follows a rebind made in the options menu.
        return net.minecraft.client.settings.GameSettings.func_74298_c(key.func_151463_i());
    }
}
