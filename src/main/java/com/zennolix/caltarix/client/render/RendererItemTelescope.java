package com.zennolix.caltarix.client.render;

import com.zennolix.caltarix.client.models.ModelTelescope;
import com.zennolix.caltarix.util.Resources;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.IItemRenderer;

import org.lwjgl.opengl.GL11;

/**
 * Draws the telescope in hand with its model; dropped or in a slot it keeps its icon. Held in the
 * telescope pose, the raised arm carries it to the eye.
 */
@SideOnly(Side.CLIENT)
public class RendererItemTelescope implements IItemRenderer {

    /** One model unit in blocks. */
    private static final float SCALE = 1F / 16F;
    private static final ResourceLocation TEXTURE = Resources.modelTextures("telescope");

    private final ModelTelescope model = new ModelTelescope();

    @Override
    public boolean handleRenderType(ItemStack item, ItemRenderType type) {
        return type == ItemRenderType.EQUIPPED || type == ItemRenderType.EQUIPPED_FIRST_PERSON;
    }

    @Override
    public boolean shouldUseRenderHelper(ItemRenderType type, ItemStack item, ItemRendererHelper helper) {
        return false;
    }

    @Override
    public void renderItem(ItemRenderType type, ItemStack item, Object... data) {
        Minecraft.func_71410_x().func_110434_K().func_110577_a(TEXTURE);
        GL11.glPushMatrix();
        try {
            // The tube lies along the model's z axis, centred on the hand; turn it to point ahead.
            GL11.glTranslatef(0.5F, 0.5F, 0.5F);
            GL11.glRotatef(45F, 0F, 1F, 0F);
            model.render(SCALE);
        } finally {
            GL11.glPopMatrix();
        }
    }
}
