package com.zennolix.caltarix.client.models;

import com.zennolix.caltarix.util.Resources;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.util.ResourceLocation;

/**
 * The quiver model: a tube with up to five arrows poking out of it.
 * Arrows beyond the requested count are hidden when rendering.
 */
@SideOnly(Side.CLIENT)
public final class QuiverParts {

    private static final ResourceLocation TEXTURE = Resources.modelTextures("quiver");

    private static final int TEXTURE_SIZE = 32;

    /**
     * Each arrow's position on the rim: x, z, then how far the shaft sticks
     * out of the tube.
     */
    private static final float[][] ARROWS = {
            {1.5F, 1.5F, 6F},
            {0.5F, 0.5F, 5F},
            {2.5F, 2.5F, 5F},
            {2.5F, 0.5F, 4F},
            {0.5F, 2.5F, 4F}
    };

    public final ModelRenderer body;
    /**
     * Must hold one entry per ARROWS row. The loop fills index i from ARROWS[i].
     */
    private final ModelRenderer[] arrows = new ModelRenderer[5];

    public QuiverParts(ModelBase model, float x, float y, float z) {
        body = new ModelRenderer(model, 0, 0).func_78787_b(TEXTURE_SIZE, TEXTURE_SIZE);
        body.func_78793_a(x, y, z);
        body.func_78789_a(0F, 0F, 0F, 4, 10, 4);

        for (int i = 0; i < ARROWS.length; i++) {
            float[] arrowData = ARROWS[i];
            // The cast truncates. The current lengths are whole numbers, so nothing is lost.
            int shaftLength = (int) arrowData[2];

            ModelRenderer arrow = new ModelRenderer(model, 0, 16).func_78787_b(TEXTURE_SIZE, TEXTURE_SIZE);
            // The position is relative to the body's pivot because the arrow becomes its child.
            // Each x and z lies inside the 4x4 tube.
            arrow.func_78793_a(arrowData[0], 0F, arrowData[1]);
            // The shaft runs upward from the rim. For example, length 6 spans y -6 to 0.
            arrow.func_78789_a(0F, -shaftLength, 0F, 1, shaftLength, 1);

            // The shaft plus two crossed fletching planes: one wide and one deep.
            ModelRenderer backFletch = new ModelRenderer(model, 8, 16).func_78787_b(TEXTURE_SIZE, TEXTURE_SIZE);
            // The fletching sits at the shaft's upper end, over its top 3 units.
            backFletch.func_78789_a(-1F, -shaftLength, 0.5F, 3, 3, 0);
            arrow.func_78792_a(backFletch);

            ModelRenderer sideFletch = new ModelRenderer(model, 8, 20).func_78787_b(TEXTURE_SIZE, TEXTURE_SIZE);
            sideFletch.func_78789_a(0.5F, -shaftLength, -1F, 0, 3, 3);
            arrow.func_78792_a(sideFletch);

            body.func_78792_a(arrow);
            arrows[i] = arrow;
        }
    }

    /** Renders the quiver showing only the first {@code visibleArrows} arrows. Binds {@link #TEXTURE}. */
    public void render(float scale, int visibleArrows) {
        for (int i = 0; i < arrows.length; i++) {
            // A count of 0 or less hides every arrow, and 5 or more shows all of them. A hidden
            // arrow also hides its fletching children.
            arrows[i].field_78806_j = i < visibleArrows;
        }
        Minecraft.func_71410_x().field_71446_o.func_110577_a(TEXTURE);
        body.func_78785_a(scale);
    }

}
