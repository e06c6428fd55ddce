// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.settings.GameSettings;

/** The shared render state: the viewer position and the client's settings (set by Minecraft). */
public class RenderManager {
    public static final RenderManager field_78727_a = new RenderManager();

    public GameSettings field_78733_k;
    public double field_78730_l;
    public double field_78731_m;
    public double field_78728_n;
}
