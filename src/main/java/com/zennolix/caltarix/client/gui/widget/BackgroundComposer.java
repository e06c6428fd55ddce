/*
 * Collects the background of a widget layout as a flat int array of textured pieces, eight ints
 * per piece. The window skin paints first. Then each widget's skin paints in ascending layer
 * order, and finally every skin's paintOver runs in widget index order. Skins add pieces through
 * use, add and repeat. The texture and colour chosen with use apply to every piece added after it.
 */
package com.zennolix.caltarix.client.gui.widget;

import com.zennolix.caltarix.common.layout.WidgetLayout;

import java.util.Arrays;

public final class BackgroundComposer {
	public static final int STRIDE = 8;
	public static final int X = 0;
	public static final int Y = 1;
	public static final int U = 2;
	public static final int V = 3;
	public static final int W = 4;
	public static final int H = 5;
	public static final int TEX = 6;
	public static final int ARGB = 7;

	public static final int WHITE = 0xFFFFFFFF;

	/**
	 * Room for 128 pieces at first; add doubles the array when it is full.
	 */
	private int[] out = new int[1024];
	private int size;
	private int texture;
	private int argb = WHITE;

	private BackgroundComposer() {
	}

	public static int[] compose(WidgetLayout layout) {
		BackgroundComposer c = new BackgroundComposer();
		WidgetSkins.window().paint(c, layout);
		int[] order = paintOrder(layout);
		for (int w : order) {
			// Reset before each skin so one skin's texture or tint does not leak into the next.
			c.use(0, WHITE);
			WidgetSkins.get(layout.kind(w)).paint(c, layout, w);
		}
		for (int w = 0; w < layout.count(); w++) {
			c.use(0, WHITE);
			WidgetSkins.get(layout.kind(w)).paintOver(c, layout, w);
		}
		// Trimmed to the used length, so the result's length is always a multiple of STRIDE.
		return Arrays.copyOf(c.out, c.size);
	}

	private static int[] paintOrder(WidgetLayout layout) {
		int n = layout.count();
		int[] order = new int[n];
		for (int i = 0; i < n; i++) order[i] = i;
		// Insertion sort by layer. It is stable, so equal layers keep index order; layers [75, 10,
		// 75] give the order [1, 0, 2].
		for (int i = 1; i < n; i++) {
			int w = order[i];
			int layer = WidgetSkins.get(layout.kind(w)).layer();
			int j = i - 1;
			while (j >= 0 && WidgetSkins.get(layout.kind(order[j])).layer() > layer) {
				order[j + 1] = order[j];
				j--;
			}
			order[j + 1] = w;
		}
		return order;
	}

	public BackgroundComposer use(int textureIndex, int color) {
		texture = textureIndex;
		argb = color;
		return this;
	}

	/**
	 * Tiles a region with a sprite piece and clips the last row and column. With w = 20 and pieceW
	 * = 8, the widths are 8, 8 and 4.
	 */
	public void repeat(int x, int y, int w, int h, int u, int v, int pieceW, int pieceH) {
		for (int dy = 0; dy < h; dy += pieceH) {
			int ch = Math.min(pieceH, h - dy);
			for (int dx = 0; dx < w; dx += pieceW) {
				add(x + dx, y + dy, u, v, Math.min(pieceW, w - dx), ch);
			}
		}
	}

	public void add(int x, int y, int u, int v, int w, int h) {
		// Empty or negative sizes add nothing.
		if (w <= 0 || h <= 0) return;
		if (size + STRIDE > out.length) out = Arrays.copyOf(out, out.length * 2);
		out[size++] = x;
		out[size++] = y;
		out[size++] = u;
		out[size++] = v;
		out[size++] = w;
		out[size++] = h;
		out[size++] = texture;
		out[size++] = argb;
	}
}
