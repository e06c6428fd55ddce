// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity.player;

public class PlayerCapabilities {
    /** isCreativeMode */
    public boolean field_75098_d;
    /** allowEdit: whether the player may change blocks at all. */
    public boolean field_75099_e = true;
}
