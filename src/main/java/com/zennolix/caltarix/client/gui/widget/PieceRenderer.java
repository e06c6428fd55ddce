/*
 * Draws the piece array from BackgroundComposer at a screen offset and depth. It makes one pass
 * per registered texture, binding the texture and starting a quad batch only when some piece uses
 * it, so each texture is bound at most once.
 */
package com.zennolix.caltarix.client.gui.widget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;

import org.lwjgl.opengl.GL11;

public final class PieceRenderer {
	private PieceRenderer() {
	}

	public static void drawPieces(Minecraft mc, int[] pieces, int left, int top, float z) {
		Tessellator tessellator = Tessellator.field_78398_a;
		GL11.glColor4f(1F, 1F, 1F, 1F);
		for (int tex = 0; tex < WidgetSkins.textureCount(); tex++) {
			boolean bound = false;
			// UVs assume a square texture of textureSize pixels; with a size of 256, u 16 maps to
			// 0.0625.
			float px = 1F / WidgetSkins.textureSize(tex);
			for (int i = 0; i < pieces.length; i += BackgroundComposer.STRIDE) {
				if (pieces[i + BackgroundComposer.TEX] != tex) continue;
				if (!bound) {
					mc.field_71446_o.func_110577_a(WidgetSkins.textureAt(tex));
					tessellator.func_78382_b();
					bound = true;
				}
				int x = left + pieces[i + BackgroundComposer.X];
				int y = top + pieces[i + BackgroundComposer.Y];
				int u = pieces[i + BackgroundComposer.U];
				int v = pieces[i + BackgroundComposer.V];
				int w = pieces[i + BackgroundComposer.W];
				int h = pieces[i + BackgroundComposer.H];
				int argb = pieces[i + BackgroundComposer.ARGB];
				// The packed colour splits into RGB and an alpha taken from the top byte.
				tessellator.func_78384_a(argb & 0xFFFFFF, argb >>> 24);
				// Corners go bottom-left, bottom-right, top-right, top-left.
				tessellator.func_78374_a(x, y + h, z, u * px, (v + h) * px);
				tessellator.func_78374_a(x + w, y + h, z, (u + w) * px, (v + h) * px);
				tessellator.func_78374_a(x + w, y, z, (u + w) * px, v * px);
				tessellator.func_78374_a(x, y, z, u * px, v * px);
			}
			// A batch is drawn only if this texture started one.
			if (bound) tessellator.func_78381_a();
		}
	}
}
