/*
 * Draws a back-worn gear item placed as a block. The gear type comes from the stack held by
 * TileGear. The texture is taken once per type from the item's wearable texture and then cached.
 * The model is turned by the facing stored in block metadata and drawn with the client proxy model
 * that matches the type.
 */
package com.zennolix.caltarix.client.render;

import caltarix.api.IBackWearableItem;

import com.zennolix.caltarix.block.BlockGear;
import com.zennolix.caltarix.block.TileGear;
import com.zennolix.caltarix.inventory.GearType;
import com.zennolix.caltarix.proxy.ClientProxy;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class RendererGearBlock extends TileEntitySpecialRenderer {

    private static final float SCALE = 1f / 16f;

    /**
     * Indexed by GearType ordinal. The first stack seen of a type fixes the texture used for every
     * later stack of that type.
     */
    private final ResourceLocation[] textures = new ResourceLocation[GearType.values().length];

    @Override
    public void func_147500_a(TileEntity te, double x, double y, double z, float partialTicks) {
        if (!(te instanceof TileGear)) {
            return;
        }

        ItemStack gear = ((TileGear) te).getGear();
        GearType type = GearType.of(gear);

        if (type == null) {
            return;
        }
        ResourceLocation texture = textures[type.ordinal()];

        if (texture == null) {
            // A non-null type here requires the item to implement IBackWearableItem; otherwise the
            // cast throws ClassCastException.
            texture =
                    ((IBackWearableItem) gear.func_77973_b()).getWearableTexture(gear);
            textures[type.ordinal()] = texture;
        }

        int facing = BlockGear.facing(te.func_145832_p());

        GL11.glPushMatrix();

        try {
            GL11.glEnable(GL12.GL_RESCALE_NORMAL);

            // Moves to the block centre and 0.75 up, flips 180° about Z, turns in 90° steps by
            // facing (facing 2 gives 180°), then shifts 0.3 along the turned Z axis.
            GL11.glTranslatef((float) x + 0.5f, (float) y + 0.75f, (float) z + 0.5f);

            GL11.glRotatef(180f, 0f, 0f, 1f);

            GL11.glRotatef(facing * 90f, 0f, 1f, 0f);

            GL11.glTranslatef(0f, 0f, -0.3f);

            func_147499_a(texture);

            switch (type) {
                case JETPACK:
                    ClientProxy.modelSteamJetpack.renderPlaced(gear, SCALE);
                    break;
                case COPTER:
                    ClientProxy.modelCopterPack.renderPlaced(gear, SCALE);
                    break;
                case SCUBA:
                    ClientProxy.modelScubaGear.renderPlaced(SCALE);
                    break;
                // Every type other than JETPACK, COPTER and SCUBA draws with the flamethrower
                // model.
                default:
                    ClientProxy.modelFlamethrowerPack.renderPlaced(SCALE);
                    break;
            }
        } finally {
            // Runs even when a model throws, so the normal-rescaling flag and the matrix stack are
            // always restored.
            GL11.glDisable(GL12.GL_RESCALE_NORMAL);
            GL11.glPopMatrix();
        }
    }
}
