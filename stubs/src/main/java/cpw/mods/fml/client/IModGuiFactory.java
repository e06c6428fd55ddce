// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package cpw.mods.fml.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;

/** Gives the host a mod's config screen. */
public interface IModGuiFactory {
    void initialize(Minecraft minecraftInstance);

    /** A GuiScreen class with a (GuiScreen parent) constructor. */
    Class<? extends GuiScreen> mainConfigGuiClass();
}
