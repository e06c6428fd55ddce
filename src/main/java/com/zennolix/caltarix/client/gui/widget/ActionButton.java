/*
 * 16-pixel action button that either sorts or locks, drawn from the shared widget sheet. The face
 * sprite is picked from the pressed, active and hover states. A glyph goes on top, nudged one
 * pixel when pressed or active. A static helper draws a small badge sprite from the same sheet at
 * absolute coordinates.
 */
package com.zennolix.caltarix.client.gui.widget;

import com.zennolix.caltarix.util.Resources;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public final class ActionButton {
	public static final int SIZE = 16;

	public static final int SORT = 0;
	/**
	 * draw treats every mode other than SORT as the lock glyph.
	 */
	public static final int LOCK = 1;

	private static final ResourceLocation WIDGETS = Resources.guiTextures("guiBackpackWidgets");

	private static final int FACE_V = 0x28;
	private static final int FACE_U = 0x00;
	private static final int FACE_HOVER_U = 0x10;
	private static final int FACE_PRESSED_U = 0x20;
	private static final int FACE_ACTIVE_U = 0x30;

	private static final int GLYPH_V = 0x38;

	// sort glyph
	private static final int SORT_U = 0x00;
	private static final int SORT_W = 0xa;
	private static final int SORT_H = 0xa;
	private static final int SORT_X = 3;
	private static final int SORT_Y = 3;

	private static final int LOCK_CLOSED_U = 0x10;
	private static final int LOCK_OPEN_U = 0x1e;
	private static final int LOCK_W = 9;
	private static final int LOCK_H = 12;
	private static final int LOCK_X = 4;
	private static final int LOCK_Y = 3;

	private static final int BADGE_U = 0x2c;
	public static final int BADGE_W = 6;
	public static final int BADGE_H = 8;

	private final int x;
	private final int y;
	private final int mode;

	public ActionButton(int x, int y, int mode) {
		this.x = x;
		this.y = y;
		this.mode = mode;
	}

	public int mode() {
		return mode;
	}

	/**
	 * Local coordinates are relative to the GUI origin. Bounds are half-open, so x + 16 is already
	 * outside.
	 */
	public boolean contains(int localX, int localY) {
		return localX >= x && localX < x + SIZE && localY >= y && localY < y + SIZE;
	}

	public void draw(Gui gui, Minecraft mc, int left, int top, boolean hover, boolean pressed, boolean active) {
		// Colour is reset and the sheet bound before each blit, so an earlier tint or texture
		// cannot carry over.
		GL11.glColor4f(1F, 1F, 1F, 1F);
		mc.field_71446_o.func_110577_a(WIDGETS);

		// Priority is pressed, then active, then hover. For example, hover with active gives the
		// active face.
		int face = pressed ? FACE_PRESSED_U : (active ? FACE_ACTIVE_U : (hover ? FACE_HOVER_U : FACE_U));
		gui.func_73729_b(left + x, top + y, face, FACE_V, SIZE, SIZE);

		int shift = (pressed || active) ? 1 : 0;
		if (mode == SORT) {
			gui.func_73729_b(left + x + SORT_X + shift, top + y + SORT_Y + shift, SORT_U, GLYPH_V, SORT_W, SORT_H);
		} else {
			// An active lock shows the closed glyph; otherwise the open one.
			gui.func_73729_b(left + x + LOCK_X + shift, top + y + LOCK_Y + shift,
					active ? LOCK_CLOSED_U : LOCK_OPEN_U, GLYPH_V, LOCK_W, LOCK_H);
		}
	}

	/**
	 * Unlike draw, x and y are absolute screen positions with no left or top offset.
	 */
	public static void drawBadge(Gui gui, Minecraft mc, int x, int y) {
		GL11.glColor4f(1F, 1F, 1F, 1F);
		mc.field_71446_o.func_110577_a(WIDGETS);
		gui.func_73729_b(x, y, BADGE_U, GLYPH_V, BADGE_W, BADGE_H);
	}
}
