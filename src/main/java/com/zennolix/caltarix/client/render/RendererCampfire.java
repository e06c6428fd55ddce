package com.zennolix.caltarix.client.render;

import com.zennolix.caltarix.block.TileCampfire;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.tileentity.TileEntity;

/**
 * The placed campfire: the item cooking on it, drawn where the tile put its display item. The tree holds no
 * geometry for the fire itself.
 */
@SideOnly(Side.CLIENT)
public class RendererCampfire extends TileEntitySpecialRenderer {

    @Override
    public void func_147500_a(TileEntity te, double x, double y, double z, float partialTicks) {
        EntityItem item = ((TileCampfire) te).getDisplayItem();
        if (item != null) {
            RenderManager.field_78727_a.func_147940_a(item, x + item.field_70165_t - te.field_145851_c,
                    y + item.field_70163_u - te.field_145848_d, z + item.field_70161_v - te.field_145849_e, 0F, partialTicks);
        }
    }
}
