// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): the mod list, down to its Config button.
package cpw.mods.fml.client;

import net.minecraft.client.gui.GuiScreen;

/** The list of loaded mods. */
public class GuiModList extends GuiScreen {
    /**
     * The Config button with a mod selected: shows the screen of the mod's config factory, built with this list as
     * its parent. Returns false (nothing shown) for a mod without one, as the button is then disabled.
     */
    public boolean openConfig(String modId) throws ReflectiveOperationException {
        IModGuiFactory factory = FMLClientHandler.instance().getGuiFactoryFor(modId);
        if (factory == null || factory.mainConfigGuiClass() == null) return false;
        GuiScreen screen = factory.mainConfigGuiClass().getConstructor(GuiScreen.class).newInstance(this);
        field_146297_k.func_147108_a(screen);
        return true;
    }
}
