package com.zennolix.caltarix.util;

import net.minecraft.util.ResourceLocation;

/** Texture locations under the mod's assets. */
public final class Resources {

    private static final String DOMAIN = "caltarix";

    private Resources() {
    }

    /** A GUI texture: assets/caltarix/textures/gui/{name}.png */
    public static ResourceLocation guiTextures(String name) {
        return new ResourceLocation(DOMAIN, "textures/gui/" + name + ".png");
    }

    /** A worn or placed model's texture: assets/caltarix/textures/models/{name}.png */
    public static ResourceLocation modelTextures(String name) {
        return new ResourceLocation(DOMAIN, "textures/models/" + name + ".png");
    }
}
