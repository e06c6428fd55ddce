/*
 * Gives the mod list a config screen class to open, and offers no runtime option categories or
 * handlers, so only mainConfigGuiClass returns anything.
 */
package com.zennolix.caltarix.client.gui;

import cpw.mods.fml.client.IModGuiFactory;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;

/** Gives the mod list its config screen; the mod adds no in-game options. */
public class ModGuiFactory implements IModGuiFactory {

    /**
     * Needs no setup from the game instance, so this is left empty.
     */
    @Override
    public void initialize(Minecraft minecraftInstance) {
    }

    @Override
    public Class<? extends GuiScreen> mainConfigGuiClass() {
        // The config screen class that opens from the mod list.
        return ModGuiConfig.class;
    }

    @Override
    public Set<RuntimeOptionCategoryElement> runtimeGuiCategories() {
        // Null in place of a set, so there are no runtime categories; getHandlerFor likewise
        // returns null for any element.
        return null;
    }

    @Override
    public RuntimeOptionGuiHandler getHandlerFor(RuntimeOptionCategoryElement element) {
        return null;
    }
}
