// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package cpw.mods.fml.client;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;

/** Gives the host a mod's config screen, and the in-game options it adds (null for none). */
public interface IModGuiFactory {
    void initialize(Minecraft minecraftInstance);

    /** A GuiScreen class with a (GuiScreen parent) constructor. */
    Class<? extends GuiScreen> mainConfigGuiClass();

    Set<RuntimeOptionCategoryElement> runtimeGuiCategories();

    RuntimeOptionGuiHandler getHandlerFor(RuntimeOptionCategoryElement element);

    /** A category of in-game options; the mod names the type only. */
    public static class RuntimeOptionCategoryElement {
    }

    /** What draws and runs one category of in-game options; the mod names the type only. */
    public interface RuntimeOptionGuiHandler {
    }
}
