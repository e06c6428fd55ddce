/*
 * 18-pixel button with three modes: bed, equip and unequip. Bed draws one sprite from the classic
 * sheet. The other modes draw a face from the widget sheet, an up or down arrow, and a scaled item
 * icon when one could be built. The static drawFace is public and is also used elsewhere with a
 * shorter height.
 */
package com.zennolix.caltarix.client.gui.widget;

import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.reference.BackpackNames;
import com.zennolix.caltarix.util.Resources;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public final class BackpackButton {
	public static final int SIZE = 18;

	public static final int BED = 0;
	public static final int EQUIP = 1;
	/**
	 * tipKey and the arrow choice treat any mode other than BED and EQUIP as unequip.
	 */
	public static final int UNEQUIP = 2;

	private static final ResourceLocation WIDGETS = Resources.guiTextures("guiBackpackWidgets");
	private static final ResourceLocation CLASSIC = Resources.guiTextures("guiBackpackNew");

	// the bed face is drawn from the classic sheet
	private static final int BED_U = 1;
	private static final int BED_HOVER_U = 20;
	private static final int BED_V = 227;

	private static final int FACE_U = 0x00;
	private static final int FACE_HOVER_U = 0x12;
	private static final int FACE_PRESSED_U = 0x24;
	private static final int FACE_V = 0x00;

	private static final int ARROW_UP_U = 0x36;
	private static final int ARROW_DOWN_U = 0x3c;
	private static final int ARROW_V = 0x00;
	private static final int ARROW_W = 5;
	private static final int ARROW_H = 7;

	// offsets in button-local pixels
	private static final int ICON_X = 1;
	private static final int ICON_Y = 4;
	private static final int ARROW_X = 12;
	private static final int ARROW_Y = 6;

	private static final float ICON_SCALE = 0.625F; // 10/16

	private final int x;
	private final int y;
	private final int mode;
	private final ItemStack icon;

	public BackpackButton(int x, int y, int mode) {
		this.x = x;
		this.y = y;
		this.mode = mode;
		// No icon for the bed mode, or when the item is not registered; draw then skips the icon
		// step.
		this.icon = mode == BED || ModItems.caltaRix == null
				? null
				: BackpackNames.setBackpackColorNameFromDamage(new ItemStack(ModItems.caltaRix), 0);
	}

	public static void drawFace(Gui gui, Minecraft mc, int x, int y, boolean hover, boolean pressed) {
		drawFace(gui, mc, x, y, SIZE, hover, pressed);
	}

	/**
	 * The face is split into a top half taken from the top of the 18-pixel sprite and a bottom
	 * half taken from its bottom, so shorter faces keep both edges. For height 12, rows 0 to 6 and
	 * rows 12 to 18 of the sprite are drawn.
	 */
	public static void drawFace(Gui gui, Minecraft mc, int x, int y, int height, boolean hover, boolean pressed) {
		GL11.glColor4f(1F, 1F, 1F, 1F);
		mc.field_71446_o.func_110577_a(WIDGETS);

		int u = pressed ? FACE_PRESSED_U : (hover ? FACE_HOVER_U : FACE_U);
		int upper = height / 2;
		gui.func_73729_b(x, y, u, FACE_V, SIZE, upper);
		gui.func_73729_b(x, y + upper, u, FACE_V + SIZE - (height - upper), SIZE, height - upper);
	}

	public String tipKey() {
		return mode == BED
				? "caltarix:gui.button.bed"
				: mode == EQUIP
				? "caltarix:gui.button.equip"
				: "caltarix:gui.button.unequip";
	}

	public int mode() {
		return mode;
	}

	public boolean contains(int localX, int localY) {
		// Both bounds are inclusive, so the hit area is 19 by 19 pixels.
		return localX >= x && localX <= x + SIZE && localY >= y && localY <= y + SIZE;
	}

	public void draw(Gui gui, Minecraft mc, RenderItem items, FontRenderer font, int left, int top, boolean hover, boolean pressed) {
		GL11.glColor4f(1F, 1F, 1F, 1F);
		if (mode == BED) {
			mc.field_71446_o.func_110577_a(CLASSIC);
			// The bed sprite has no pressed state; only hover changes it.
			gui.func_73729_b(left + x, top + y, hover ? BED_HOVER_U : BED_U, BED_V, SIZE, SIZE);
			return;
		}

		int shift = pressed ? 1 : 0;
		drawFace(gui, mc, left + x, top + y, hover, pressed);
		gui.func_73729_b(left + x + ARROW_X + shift, top + y + ARROW_Y + shift, mode == EQUIP ? ARROW_UP_U : ARROW_DOWN_U,
				ARROW_V, ARROW_W, ARROW_H);

		if (icon == null) return;
		GL11.glPushMatrix();
		GL11.glTranslatef(left + x + ICON_X + shift, top + y + ICON_Y + shift, 0F);
		// Scales the 16-pixel item render down to 10 pixels inside the button.
		GL11.glScalef(ICON_SCALE, ICON_SCALE, 1F);
		// Normal rescaling and item lighting are enabled only around the item draw and switched
		// off afterwards.
		GL11.glEnable(GL12.GL_RESCALE_NORMAL);
		RenderHelper.func_74520_c();
		items.func_82406_b(font, mc.func_110434_K(), icon, 0, 0);
		RenderHelper.func_74518_a();
		GL11.glDisable(GL12.GL_RESCALE_NORMAL);
		GL11.glPopMatrix();
		// Colour is reset after the item render so later blits are not tinted.
		GL11.glColor4f(1F, 1F, 1F, 1F);
	}
}
