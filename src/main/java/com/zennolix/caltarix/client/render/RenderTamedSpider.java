package com.zennolix.caltarix.client.render;

import com.zennolix.caltarix.client.models.ModelTamedSpider;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

/** The friendly spider: the spider's own skin on the model that lowers it while it sits. */
@SideOnly(Side.CLIENT)
public class RenderTamedSpider extends RenderLiving {

    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/spider/spider.png");

    public RenderTamedSpider() {
        super(new ModelTamedSpider(), 1.0F);
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity) {
        return TEXTURE;
    }
}
