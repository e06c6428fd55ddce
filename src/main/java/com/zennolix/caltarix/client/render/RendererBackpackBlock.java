package com.zennolix.caltarix.client.render;

import caltarix.api.IBackWearableItem;

import com.zennolix.caltarix.block.TileCaltaRix;
import com.zennolix.caltarix.proxy.ClientProxy;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;

import org.lwjgl.opengl.GL11;

/** The placed backpack: its model, turned by the facing it was placed with (the block's metadata). */
@SideOnly(Side.CLIENT)
public class RendererBackpackBlock extends TileEntitySpecialRenderer {

    private static final float SCALE = 1f / 16f;

    @Override
    public void func_147500_a(TileEntity te, double x, double y, double z, float partialTicks) {
        ItemStack backpack = ((TileCaltaRix) te).getParentItemStack();
        GL11.glPushMatrix();
        // As the placed gear: the block centre 0.75 up, flipped about Z, turned by facing in 90° steps.
        GL11.glTranslatef((float) x + 0.5f, (float) y + 0.75f, (float) z + 0.5f);
        GL11.glRotatef(180f, 0f, 0f, 1f);
        GL11.glRotatef((te.func_145832_p() & 3) * 90f, 0f, 1f, 0f);
        func_147499_a(((IBackWearableItem) backpack.func_77973_b()).getWearableTexture(backpack));
        ClientProxy.modelBackpack.renderPlaced(backpack, SCALE);
        GL11.glPopMatrix();
    }
}
