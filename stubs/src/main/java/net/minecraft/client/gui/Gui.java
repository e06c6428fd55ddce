// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.gui;

import net.minecraft.util.IIcon;

/** Drawing helpers; nothing is drawn. */
public class Gui {
    public float field_73735_i;

    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
    }

    public void func_73729_b(int x, int y, int u, int v, int width, int height) {
    }

    /** drawTexturedModelRectFromIcon */
    public void func_94065_a(int x, int y, IIcon icon, int width, int height) {
    }
}
