// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.renderer.entity;

import cpw.mods.fml.client.registry.RenderingRegistry;

import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;

/**
 * The shared render state: the viewer position and the client's settings (set by Minecraft), and the entity
 * renderers: the mods' ones and, of the host's own, the item's.
 */
public class RenderManager {
    public static final RenderManager field_78727_a = new RenderManager();

    public GameSettings field_78733_k;
    public double field_78730_l;
    public double field_78731_m;
    public double field_78728_n;
    private RenderItem items;

    /** renderEntityWithPosYaw: has the entity's renderer draw it at x, y, z; false when its class has none. */
    public boolean func_147940_a(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
        Render render = RenderingRegistry.entityRenderers().get(entity.getClass());
        if (render == null && entity instanceof EntityItem) {
            if (items == null) items = new RenderItem();
            render = items;
        }
        if (render == null) return false;
        render.func_76986_a(entity, x, y, z, yaw, partialTicks);
        return true;
    }
}
