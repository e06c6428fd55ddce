package com.zennolix.caltarix.client.gui;

import com.zennolix.caltarix.config.ConfigHandler;

import cpw.mods.fml.client.config.GuiConfig;

import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.common.config.ConfigElement;

public class ModGuiConfig extends GuiConfig {

    public ModGuiConfig(GuiScreen guiScreen) {
        // Shows only the "caltarix" category. With both flags false, restart requirements
        // are left to the individual entries.
        super(guiScreen,
                new ConfigElement(ConfigHandler.config.getCategory("caltarix")).getChildElements(),
                "caltarix",
                false, 					//AllRequireWorldRestart
                false, 					//AllRequireMCRestart
                GuiConfig.getAbridgedConfigPath(ConfigHandler.config.toString()));
    }

}
