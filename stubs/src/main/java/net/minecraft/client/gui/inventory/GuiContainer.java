// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;

import org.lwjgl.input.Keyboard;

public abstract class GuiContainer extends GuiScreen {
    public int field_146999_f = 176;
    public int field_147000_g = 166;
    public Container field_147002_h;
    public int field_147003_i;
    public int field_147009_r;
    private boolean field_146995_H;
    private boolean field_147007_t;

    public GuiContainer(Container container) {
        this.field_147002_h = container;
    }

    /** Centres the window and makes its container the player's open one. */
    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        field_146297_k.field_71439_g.field_71070_bA = field_147002_h;
        field_147003_i = (field_146294_l - field_146999_f) / 2;
        field_147009_r = (field_146295_m - field_147000_g) / 2;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);
        func_146976_a(partialTicks, mouseX, mouseY);
        func_146979_b(mouseX, mouseY);
    }

    protected abstract void func_146976_a(float partialTicks, int mouseX, int mouseY);

    protected void func_146979_b(int mouseX, int mouseY) {
    }

    /** A click on a slot clicks it (mode 1 with shift held); a click outside the window drops the held stack. */
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        int x = mouseX - field_147003_i;
        int y = mouseY - field_147009_r;
        for (Object o : field_147002_h.field_75151_b) {
            Slot slot = (Slot) o;
            if (x >= slot.field_75223_e - 1 && x < slot.field_75223_e + 17
                    && y >= slot.field_75221_f - 1 && y < slot.field_75221_f + 17) {
                func_146984_a(slot, slot.field_75222_d, mouseButton, func_146272_n() ? 1 : 0);
                return;
            }
        }
        if (x < 0 || y < 0 || x >= field_146999_f || y >= field_147000_g) {
            func_146984_a(null, -999, mouseButton, 0);
        }
    }

    /** handleMouseClick: the player controller clicks the window here and sends the click to the server's window. */
    protected void func_146984_a(Slot slot, int slotId, int mouseButton, int mode) {
        if (slot != null) {
            slotId = slot.field_75222_d;
        }
        field_146297_k.field_71442_b.func_78753_a(field_147002_h.field_75152_c, slotId, mouseButton, mode, field_146297_k.field_71439_g);
    }

    /** Escape closes the container. */
    @Override
    protected void func_73869_a(char typedChar, int keyCode) {
        if (keyCode == Keyboard.KEY_ESCAPE) {
            field_146297_k.field_71439_g.func_71053_j();
        }
    }

    @Override
    public void func_146281_b() {
        if (field_146297_k.field_71439_g != null) {
            field_147002_h.func_75134_a(field_146297_k.field_71439_g);
        }
    }
}
