// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/** The window size in GUI pixels: divided by the largest GUI scale that leaves at least 320x240. */
public class ScaledResolution {
    private final int width;
    private final int height;

    public ScaledResolution(Minecraft mc, int displayWidth, int displayHeight) {
        int scale = 1;
        while (displayWidth / (scale + 1) >= 320 && displayHeight / (scale + 1) >= 240) {
            scale++;
        }
        this.width = (int) Math.ceil((double) displayWidth / scale);
        this.height = (int) Math.ceil((double) displayHeight / scale);
    }

    /** getScaledWidth */
    public int func_78326_a() {
        return width;
    }

    /** getScaledHeight */
    public int func_78328_b() {
        return height;
    }
}
