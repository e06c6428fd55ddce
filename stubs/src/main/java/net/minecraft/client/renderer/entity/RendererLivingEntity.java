// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

/**
 * Draws a living entity with a model: binds its texture, then "renders" the main model, which poses its parts from
 * the entity's walk cycle and look for this frame (no output, but the parts are posed and walked).
 */
public abstract class RendererLivingEntity extends Render {
    /** mainModel */
    protected ModelBase field_77045_g;

    public RendererLivingEntity(ModelBase model, float shadowSize) {
        this.field_77045_g = model;
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
        EntityLivingBase living = (EntityLivingBase) entity;
        func_110776_a(func_110775_a(living));
        float limbSwing = living.field_70754_ba - living.field_70721_aZ * (1.0F - partialTicks);
        float limbAmount = Math.min(1.0F, living.field_70722_aY + (living.field_70721_aZ - living.field_70722_aY) * partialTicks);
        field_77045_g.func_78088_a(living, limbSwing, limbAmount, living.field_70173_aa + partialTicks,
                living.field_70759_as - living.field_70761_aq, living.field_70125_A, 0.0625F);
    }
}
