// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public class PositionedSoundRecord extends PositionedSound {
    private PositionedSoundRecord(ResourceLocation location, float volume, float pitch,
            ISound.AttenuationType attenuation, float x, float y, float z) {
        super(location);
        field_147662_b = volume;
        field_147663_c = pitch;
        field_147666_i = attenuation;
        field_147660_d = x;
        field_147661_e = y;
        field_147658_f = z;
    }

    /** A sound at a place, fading with the distance. */
    public PositionedSoundRecord(ResourceLocation location, float volume, float pitch, float x, float y, float z) {
        this(location, volume, pitch, ISound.AttenuationType.LINEAR, x, y, z);
    }

    /** A non-positional interface sound (volume 0.25) at the given pitch. */
    public static PositionedSoundRecord func_147674_a(ResourceLocation location, float pitch) {
        return new PositionedSoundRecord(location, 0.25F, pitch, ISound.AttenuationType.NONE, 0.0F, 0.0F, 0.0F);
    }
}
