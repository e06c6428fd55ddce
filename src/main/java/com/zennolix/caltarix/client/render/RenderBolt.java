/*
 * Renders bolt entities with the vanilla arrow renderer's geometry and changes only the texture,
 * which always resolves to the mod's bolt image.
 */
package com.zennolix.caltarix.client.render;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.entity.RenderArrow;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

@SideOnly(Side.CLIENT)
public class RenderBolt extends RenderArrow {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("caltarix".toLowerCase(),
                                 "textures/entity/bolt.png");

    @Override
    protected ResourceLocation func_110775_a(Entity entity) {
        return TEXTURE;
    }
}
