// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.gui;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.settings.KeyBinding;

import org.lwjgl.input.Keyboard;

public class GuiScreen extends Gui {
    public static RenderItem field_146296_j = new RenderItem();
    public Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;
    public FontRenderer field_146289_q;

    /** Called when the screen is shown or resized: keeps the client and the size, then runs initGui. */
    public void func_146280_a(Minecraft mc, int width, int height) {
        this.field_146297_k = mc;
        this.field_146289_q = mc.field_71466_p;
        this.field_146294_l = width;
        this.field_146295_m = height;
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
    }

    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) {
    }

    /** Escape closes the screen. */
    protected void func_73869_a(char typedChar, int keyCode) {
        if (keyCode == Keyboard.KEY_ESCAPE) {
            field_146297_k.func_147108_a(null);
        }
    }

    public void func_146281_b() {
    }

    protected void drawHoveringText(List textLines, int x, int y, FontRenderer font) {
    }

    public static boolean func_146272_n() {
        return KeyBinding.isHeld(Keyboard.KEY_LSHIFT) || KeyBinding.isHeld(Keyboard.KEY_RSHIFT);
    }
}
