// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.world.World;

/**
 * The client. It is made on first use with no player and no world; the start class or a test sets
 * field_71439_g and field_71441_e. Nothing is displayed: the window size only sizes GUI screens.
 */
public class Minecraft {
    private static Minecraft theMinecraft;

    public EntityPlayerSP field_71439_g;
    public World field_71441_e;
    /** playerController: sends the player's window clicks to the server. */
    public PlayerControllerMP field_71442_b = new PlayerControllerMP();
    public GameSettings field_71474_y = new GameSettings();
    public FontRenderer field_71466_p = new FontRenderer();
    public TextureManager field_71446_o = new TextureManager();
    public int field_71443_c = 854;
    public int field_71440_d = 480;
    public GuiScreen field_71462_r;
    private final SoundHandler field_147127_av = new SoundHandler();

    private Minecraft() {
        RenderManager.field_78727_a.field_78733_k = field_71474_y;
    }

    public static Minecraft func_71410_x() {
        if (theMinecraft == null) {
            theMinecraft = new Minecraft();
        }
        return theMinecraft;
    }

    public TextureManager func_110434_K() {
        return field_71446_o;
    }

    public SoundHandler func_147118_V() {
        return field_147127_av;
    }

    /**
     * Closes the current screen (its onGuiClosed runs) and shows the new one, or none for null,
     * sized to the window divided by the largest GUI scale that leaves at least 320x240.
     */
    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null) {
            field_71462_r.func_146281_b();
        }
        field_71462_r = screen;
        if (screen != null) {
            int scale = 1;
            while (field_71443_c / (scale + 1) >= 320 && field_71440_d / (scale + 1) >= 240) {
                scale++;
            }
            screen.func_146280_a(this, field_71443_c / scale, field_71440_d / scale);
        }
    }
}
