// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package cpw.mods.fml.client;

import cpw.mods.fml.common.Loader;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;

public class FMLClientHandler {
    private static final FMLClientHandler INSTANCE = new FMLClientHandler();
    private final Map<String, IModGuiFactory> guiFactories = new HashMap<String, IModGuiFactory>();

    public static FMLClientHandler instance() {
        return INSTANCE;
    }

    public Minecraft getClient() {
        return Minecraft.func_71410_x();
    }

    /** When the client has loaded: makes and initializes the config screen factory a mod names. */
    public void loadGuiFactory(String modId, String className) throws ReflectiveOperationException {
        IModGuiFactory factory = (IModGuiFactory) Class.forName(className).getDeclaredConstructor().newInstance();
        factory.initialize(getClient());
        guiFactories.put(modId, factory);
    }

    /** The config screen factory of a loaded mod, or null. */
    public IModGuiFactory getGuiFactoryFor(String modId) {
        return Loader.isModLoaded(modId) ? guiFactories.get(modId) : null;
    }
}
