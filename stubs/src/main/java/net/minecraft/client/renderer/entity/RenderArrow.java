// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

/** Draws an arrow: only its texture is bound, nothing is drawn. */
public class RenderArrow extends Render {
    private static final ResourceLocation ARROW_TEXTURE = new ResourceLocation("textures/entity/arrow.png");

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
        func_110776_a(func_110775_a(entity));
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity) {
        return ARROW_TEXTURE;
    }
}
