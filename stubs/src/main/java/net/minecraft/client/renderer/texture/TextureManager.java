// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

/** Textures are not loaded; binding does nothing. */
public class TextureManager {
    public void func_110577_a(ResourceLocation location) {
    }
}
