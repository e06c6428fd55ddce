// Stand-in for the host (Minecraft 1.7.10 / Forge / FML) or another mod's API: only what caltarix calls.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;

public abstract class GuiContainer extends GuiScreen {
}
