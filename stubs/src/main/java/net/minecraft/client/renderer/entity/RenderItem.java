// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

/** Item drawing; nothing is drawn. */
public class RenderItem extends Render {
    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity) {
        // Null here; the host returns the block or item atlas, per stack.
        return null;
    }

    public void func_82406_b(FontRenderer font, TextureManager textures, ItemStack stack, int x, int y) {
    }

    public void func_77015_a(FontRenderer font, TextureManager textures, ItemStack stack, int x, int y) {
    }
}
