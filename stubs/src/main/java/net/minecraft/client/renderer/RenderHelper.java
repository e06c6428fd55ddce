// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.renderer;

/** Lighting switches; there is no GL here. */
public class RenderHelper {
    public static void func_74520_c() {
    }

    public static void func_74518_a() {
    }
}
