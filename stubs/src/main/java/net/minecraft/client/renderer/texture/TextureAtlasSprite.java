// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.IIcon;

/** A named icon with no pixels. */
public class TextureAtlasSprite implements IIcon {
    private final String field_110984_i;

    protected TextureAtlasSprite(String name) {
        this.field_110984_i = name;
    }

    public String func_94215_i() {
        return field_110984_i;
    }
}
