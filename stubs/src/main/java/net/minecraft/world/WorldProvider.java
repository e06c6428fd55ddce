// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.world;

public class WorldProvider {
    /** dimensionId */
    public int field_76574_g;
    /** lightBrightnessTable: brightness for each light level 0..15. */
    public float[] field_76573_f = new float[16];

    public WorldProvider(int dimensionId) {
        this.field_76574_g = dimensionId;
        for (int i = 0; i <= 15; i++) {
            float dark = 1.0F - i / 15.0F;
            field_76573_f[i] = (1.0F - dark) / (dark * 3.0F + 1.0F);
        }
    }
}
