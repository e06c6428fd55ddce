// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;

public abstract class ModelBase {
    public int field_78090_t = 64;
    public int field_78089_u = 32;

    /** Renders the model; the base model has no parts. */
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float age, float headYaw,
            float headPitch, float scale) {
    }

    /** Poses the parts for this frame; the base model has no parts. */
    public void func_78087_a(float limbSwing, float limbSwingAmount, float age, float headYaw, float headPitch,
            float scale, Entity entity) {
    }
}
