package caltarix.api;

import net.minecraft.util.ResourceLocation;

/**
 * The look of one registered {@link BackpackWidget}: the texture its frame is cut
 * from, the frame's position, a tint and a tip for empty slots.
 */
public final class BackpackWidgetSkin {

    public static final int WHITE = 0xFFFFFFFF;

    /**
     * Never null, and textureSize is always positive; the constructor enforces both.
     */
    private final ResourceLocation texture;
    private final int textureSize;
    private final int frameU;
    private final int frameV;
    private final int tint;
    private final String emptyTip;

    /**
     * @param texture the texture the frame is cut from.
     * @param textureSize the texture's size; must be positive.
     * @param frameU the frame's U on the texture.
     * @param frameV the frame's V on the texture.
     * @param tint the tint color.
     * @param emptyTip the tip for an empty slot.
     */
    public BackpackWidgetSkin(ResourceLocation texture, int textureSize, int frameU, int frameV, int tint, String emptyTip) {
        // Only the texture and its size are checked. Frame position, tint and tip are stored as
        // given, so emptyTip may be null.
        if (texture == null) {
            throw new IllegalArgumentException("a widget skin needs a texture");
        }
        // Zero and negative sizes are rejected.
        if (textureSize <= 0) {
            throw new IllegalArgumentException("texture size " + textureSize);
        }
        this.texture = texture;
        this.textureSize = textureSize;
        this.frameU = frameU;
        this.frameV = frameV;
        this.tint = tint;
        this.emptyTip = emptyTip;
    }

    /** The texture the frame is cut from. */
    public ResourceLocation getTexture() {
        return texture;
    }

    /** The texture's size. */
    public int getTextureSize() {
        return textureSize;
    }

    /** The frame's U on the texture. */
    public int getFrameU() {
        return frameU;
    }

    /** The frame's V on the texture. */
    public int getFrameV() {
        return frameV;
    }

    /** The tint color. */
    public int getTint() {
        return tint;
    }

    /**
     * The tip for an empty slot.
     */
    public String getEmptyTip() {
        return emptyTip;
    }
}
