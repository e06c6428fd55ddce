// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package cpw.mods.fml.client.registry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;

/** The renderers of the mods' entities. Nothing is drawn. */
public class RenderingRegistry {
    private static final Map<Class<? extends Entity>, Render> RENDERERS = new LinkedHashMap<Class<? extends Entity>, Render>();

    public static void registerEntityRenderingHandler(Class<? extends Entity> entityClass, Render renderer) {
        RENDERERS.put(entityClass, renderer);
    }

    public static Map<Class<? extends Entity>, Render> entityRenderers() {
        return RENDERERS;
    }
}
