/*
 * Small on/off button placed at fixed offsets inside a GuiWithTanks. init builds the localized
 * labels and two tooltips, one for each state, and each tooltip names the key bound to the ability
 * action. Hit testing takes screen coordinates and converts them through the screen's left and
 * top. Drawing reuses the BackpackButton face at a 12-pixel height and adds a scaled, coloured
 * label.
 */
package com.zennolix.caltarix.client.gui;

import com.zennolix.caltarix.client.gui.widget.BackpackButton;
import com.zennolix.caltarix.config.Keybindings;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.EnumChatFormatting;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiToggleButton {
    private static final int ON = 0x1E7A1E;
    private static final int OFF = 0x8A2020;
    private static final float LABEL_SCALE = 0.75F;

    private final int x;
    private final int y;
    private final int w;
    private final int h;
    private final String titleKey;
    private final List<String> tooltipOn = new ArrayList<>(2);
    private final List<String> tooltipOff = new ArrayList<>(2);
    private String labelOn = "";
    private String labelOff = "";

    public static final int WIDTH = 18;
    public static final int HEIGHT = 12;

    public GuiToggleButton(int x, int y, String titleKey) {
        this.x = x;
        this.y = y;
        this.w = WIDTH;
        this.h = HEIGHT;
        this.titleKey = titleKey;
    }

    /**
     * Must run before draw or tooltip, or the labels stay empty and the tooltip lists stay empty;
     * GuiWithTanks.setToggle calls it. Clearing first lets a repeated call rebuild the lists
     * without duplicating lines.
     */
    public void init() {
        labelOn = I18n.func_135052_a("caltarix:gui.toggle.on");
        labelOff = I18n.func_135052_a("caltarix:gui.toggle.off");
        String hint = EnumChatFormatting.GRAY
                + I18n.func_135052_a("caltarix:gui.toggle.hint", Keybindings.keyName(Keybindings.ability));
        tooltipOn.clear();
        tooltipOn.add(I18n.func_135052_a(titleKey, I18n.func_135052_a("caltarix:gui.toggle.stateOn")));
        tooltipOn.add(hint);
        tooltipOff.clear();
        tooltipOff.add(I18n.func_135052_a(titleKey, I18n.func_135052_a("caltarix:gui.toggle.stateOff")));
        tooltipOff.add(hint);
    }

    public boolean inButton(GuiWithTanks gui, int mouseX, int mouseY) {
        // Screen coordinates become GUI-local. With left 100 and mouseX 110, the local value is
        // 10, which lies inside for x 8 because 8 <= 10 < 26.
        mouseX -= gui.getLeft();
        mouseY -= gui.getTop();
        return x <= mouseX && mouseX < x + w && y <= mouseY && mouseY < y + h;
    }

    public void draw(Gui gui, Minecraft mc, boolean on, boolean hover) {
        BackpackButton.drawFace(gui, mc, x, y, h, hover, on);
        FontRenderer font = mc.field_71466_p;
        String label = on ? labelOn : labelOff;
        // The "on" state shifts the label one pixel right and down to match the pressed face.
        int shift = on ? 1 : 0;

        GL11.glPushMatrix();
        try {
            // Translation happens before scaling, so the origin sits at the button's centre: x + 9
            // (+shift), and y + (12 - 6) / 2 = y + 3.
            GL11.glTranslatef(x + w / 2.0F + shift, y + (h - 6.0F) / 2.0F + shift, 0F);
            GL11.glScalef(LABEL_SCALE, LABEL_SCALE, 1F);
            // The unscaled text width is halved and negated, so after the 0.75 scale the text
            // stays centred on the translated origin.
            font.func_85187_a(label, -font.func_78256_a(label) / 2, 0, on ? ON : OFF, false);
        } finally {
            // Popping in finally keeps the GL matrix stack balanced even if text drawing throws.
            GL11.glPopMatrix();
        }
    }

    public List<String> tooltip(boolean on) {
        return on ? tooltipOn : tooltipOff;
    }
}
