// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;

/** An icon register with no atlas: each name gets one plain named icon. */
public class TextureMap implements IIconRegister {
    /** locationBlocksTexture */
    public static final ResourceLocation field_110575_b = new ResourceLocation("textures/atlas/blocks.png");
    private final Map<String, TextureAtlasSprite> icons = new HashMap<String, TextureAtlasSprite>();

    public IIcon func_94245_a(String name) {
        TextureAtlasSprite icon = icons.get(name);
        if (icon == null) {
            icon = new TextureAtlasSprite(name);
            icons.put(name, icon);
        }
        return icon;
    }
}
