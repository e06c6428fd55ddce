/*
 * Draws a framed gauge filled to a 0 to 1 fraction, with a light line marking the level. The fill
 * runs bottom-up when the bar is at least as tall as it is wide, and left to right otherwise.
 */
package com.zennolix.caltarix.client.gui.widget;

import net.minecraft.client.gui.Gui;

public final class GaugeBar {
	private static final int FRAME = 0xFF373737;
	private static final int TRACK = 0xFF555555;
	private static final int LEVEL_LINE = 0xD0FFFFFF;

	private static final int INSET = 1;

	private GaugeBar() {
	}

	public static void drawBar(int x, int y, int w, int h, float fill, int color) {
		Gui.func_73734_a(x, y, x + w, y + h, FRAME);
		Gui.func_73734_a(x + INSET, y + INSET, x + w - INSET, y + h - INSET, TRACK);

		// Clamped, so -0.2 draws empty and 1.5 draws full.
		float level = fill < 0F ? 0F : fill > 1F ? 1F : fill;
		int iw = w - 2 * INSET;
		int ih = h - 2 * INSET;

		if (h >= w) {
			// For h 20 the inner height is 18, so a fill of 0.5 gives 9 rows, with the top at y +
			// 1 + 9.
			int filled = Math.round(ih * level);
			// Fills that round to zero draw neither colour nor level line.
			if (filled <= 0) return;
			int top = y + INSET + ih - filled;
			Gui.func_73734_a(x + INSET, top, x + INSET + iw, y + INSET + ih, color);
			Gui.func_73734_a(x + INSET, top, x + INSET + iw, top + 1, LEVEL_LINE);
		} else {
			int filled = Math.round(iw * level);
			if (filled <= 0) return;
			int right = x + INSET + filled;
			Gui.func_73734_a(x + INSET, y + INSET, right, y + INSET + ih, color);
			Gui.func_73734_a(right - 1, y + INSET, right, y + INSET + ih, LEVEL_LINE);
		}
	}
}
