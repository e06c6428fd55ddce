package com.zennolix.caltarix.client.gui.widget;

import java.util.Arrays;

import net.minecraft.util.ResourceLocation;

/**
 * Per widget draw skins for the layout based screen.
 *
 * <p>Skins are looked up by widget kind. Kinds nobody registered fall back to the skin set through
 * {@link #fallback}, so a widget kind the skin table has never heard of still draws something
 * instead of vanishing.
 *
 * <p>Textures are interned: {@link #texture} returns the same id for the same resource.
 *
 * <p>The writing paths are synchronized and copy on write, swapping a fresh array in, so a reader
 * always holds a complete one.
 */
public final class WidgetSkins {

    public static final int NEUTRAL_FRAME_U = 0;
    public static final int NEUTRAL_FRAME_V = 18;
    public static final int NEUTRAL_TINT = 0xFFFFFFFF;

    /**
     * Starts 32 long; register grows it only as far as the highest kind, so kind 35 makes it 36.
     */
    private static volatile WidgetSkin[] skins = new WidgetSkin[32];
    /**
     * Parallel to textureSizes and indexed by the id texture returns; entries are only ever
     * appended.
     */
    private static volatile ResourceLocation[] textures = new ResourceLocation[0];
    private static volatile int[] textureSizes = new int[0];
    private static volatile WindowSkin window = new WindowSkin();
    private static volatile WidgetSkin fallback = new WidgetSkin();

    private WidgetSkins() {
    }

    /**
     * Interns a texture by resource location. The size is the texture's own size in texels.
     */
    public static synchronized int texture(ResourceLocation resource, int size) {
        // Ids stay stable: a resource already seen gets its first id back.
        for (int i = 0; i < textures.length; i++) {
            if (textures[i].equals(resource)) {
                return i;
            }
        }

        // Fresh copies, so readers holding the old arrays never see them change.
        ResourceLocation[] grown = Arrays.copyOf(textures, textures.length + 1);
        int[] grownSizes = Arrays.copyOf(textureSizes, textureSizes.length + 1);

        grown[grown.length - 1] = resource;
        grownSizes[grownSizes.length - 1] = size;
        textureSizes = grownSizes;
        // Publish last, so a reader that sees the new texture also sees its size.
        textures = grown;

        return grown.length - 1;
    }

    public static int textureCount() {
        return textures.length;
    }

    public static ResourceLocation textureAt(int id) {
        return textures[id];
    }

    public static int textureSize(int id) {
        return textureSizes[id];
    }

    public static synchronized void register(int type, WidgetSkin skin) {
        // Never shrinks. A negative type fails on the store below.
        WidgetSkin[] grown = Arrays.copyOf(skins, Math.max(skins.length, type + 1));

        grown[type] = skin;
        skins = grown;
    }

    public static void window(WindowSkin skin) {
        window = skin;
    }

    /**
     * Used when a widget's type has no bespoke skin.
     */
    public static void fallback(WidgetSkin skin) {
        fallback = skin;
    }

    public static WindowSkin window() {
        return window;
    }

    public static WidgetSkin get(int type) {
        // Read the field once, so the bounds check and the index use the same array even if
        // register swaps it in between.
        WidgetSkin[] current = skins;
        WidgetSkin skin = type >= 0 && type < current.length ? current[type] : null;

        return skin == null ? fallback : skin;
    }
}
