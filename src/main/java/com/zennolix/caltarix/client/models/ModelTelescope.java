package com.zennolix.caltarix.client.models;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

/**
 * The spyglass tube, drawn with {@link #render(float)}.
 */
@SideOnly(Side.CLIENT)
public class ModelTelescope extends ModelBase {

    private final ModelRenderer tube;

    public ModelTelescope() {
        // The texture is 32 wide by 16 high.
        field_78090_t = 32;
        field_78089_u = 16;

        this.tube = new ModelRenderer(this, 0, 0);
        // A 4x4x12 box from -2..2, -2..2, -6..6, centred on the pivot.
        tube.func_78789_a(-2F, -2F, -6F, 4, 4, 12);
        tube.func_78793_a(0F, 0F, 0F);
    }

    /** Renders the tube unanimated. The caller binds the texture. */
    public void render(float scale) {
        tube.func_78785_a(scale);
    }

}
