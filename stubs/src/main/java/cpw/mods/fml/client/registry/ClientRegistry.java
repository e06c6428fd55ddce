// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package cpw.mods.fml.client.registry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.tileentity.TileEntity;

/** The client's key bindings and tile entity renderers, as mods add them. */
public class ClientRegistry {
    private static final List<KeyBinding> KEYS = new ArrayList<KeyBinding>();
    private static final Map<Class<? extends TileEntity>, TileEntitySpecialRenderer> RENDERERS =
            new LinkedHashMap<Class<? extends TileEntity>, TileEntitySpecialRenderer>();

    public static void registerKeyBinding(KeyBinding key) {
        KEYS.add(key);
    }

    public static void bindTileEntitySpecialRenderer(Class<? extends TileEntity> tileEntityClass, TileEntitySpecialRenderer renderer) {
        RENDERERS.put(tileEntityClass, renderer);
    }

    /** The key bindings shown in the controls menu, in registration order. */
    public static List<KeyBinding> keyBindings() {
        return KEYS;
    }

    public static Map<Class<? extends TileEntity>, TileEntitySpecialRenderer> tileEntityRenderers() {
        return RENDERERS;
    }
}
