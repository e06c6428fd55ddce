// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.model;

/** One cuboid of a part: its corners in model units (before scale), with no vertices. */
public class ModelBox {
    public final float field_78252_a;
    public final float field_78250_b;
    public final float field_78251_c;
    public final float field_78248_d;
    public final float field_78249_e;
    public final float field_78246_f;

    public ModelBox(ModelRenderer part, int u, int v, float x, float y, float z, int width, int height, int depth,
            float scale) {
        field_78252_a = x;
        field_78250_b = y;
        field_78251_c = z;
        field_78248_d = x + width;
        field_78249_e = y + height;
        field_78246_f = z + depth;
    }
}
