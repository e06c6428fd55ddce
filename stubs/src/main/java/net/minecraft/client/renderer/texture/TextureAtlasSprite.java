// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.IIcon;

/** A named icon with no pixels; with no atlas to place it in, it spans the whole texture. */
public class TextureAtlasSprite implements IIcon {
    private final String field_110984_i;
    protected float field_110979_l = 0.0F;
    protected float field_110980_m = 1.0F;
    protected float field_110977_n = 0.0F;
    protected float field_110978_o = 1.0F;

    protected TextureAtlasSprite(String name) {
        this.field_110984_i = name;
    }

    public String func_94215_i() {
        return field_110984_i;
    }

    public float func_94209_e() {
        return field_110979_l;
    }

    public float func_94212_f() {
        return field_110980_m;
    }

    public float func_94206_g() {
        return field_110977_n;
    }

    public float func_94210_h() {
        return field_110978_o;
    }
}
