// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A model part: boxes, pivot, angles and child parts are kept. Rendering draws nothing but walks
 * the visible children, so parts that act when rendered still run.
 */
public class ModelRenderer {
    public float field_78801_a;
    public float field_78799_b;
    private int field_78803_o;
    private int field_78813_p;
    public float field_78800_c;
    public float field_78797_d;
    public float field_78798_e;
    public float field_78795_f;
    public float field_78796_g;
    public float field_78808_h;
    public boolean field_78809_i;
    public boolean field_78806_j = true;
    public boolean field_78807_k;
    public List<ModelBox> field_78804_l = new ArrayList<ModelBox>();
    public List<ModelRenderer> field_78805_m;
    public float field_82906_o;
    public float field_82908_p;
    public float field_82907_q;

    public ModelRenderer(ModelBase model) {
        this.field_78801_a = model.field_78090_t;
        this.field_78799_b = model.field_78089_u;
    }

    public ModelRenderer(ModelBase model, int u, int v) {
        this(model);
        this.field_78803_o = u;
        this.field_78813_p = v;
    }

    public void func_78792_a(ModelRenderer child) {
        if (field_78805_m == null) {
            field_78805_m = new ArrayList<ModelRenderer>();
        }
        field_78805_m.add(child);
    }

    public ModelRenderer func_78789_a(float x, float y, float z, int width, int height, int depth) {
        field_78804_l.add(new ModelBox(this, field_78803_o, field_78813_p, x, y, z, width, height, depth, 0.0F));
        return this;
    }

    public void func_78790_a(float x, float y, float z, int width, int height, int depth, float scale) {
        field_78804_l.add(new ModelBox(this, field_78803_o, field_78813_p, x, y, z, width, height, depth, scale));
    }

    public void func_78793_a(float x, float y, float z) {
        field_78800_c = x;
        field_78797_d = y;
        field_78798_e = z;
    }

    public ModelRenderer func_78787_b(int width, int height) {
        field_78801_a = width;
        field_78799_b = height;
        return this;
    }

    /**
     * Unlike the host, no offset, pivot, rotation or box drawing happens here before the children.
     */
    public void func_78785_a(float scale) {
        if (field_78807_k || !field_78806_j || field_78805_m == null) {
            return;
        }
        for (ModelRenderer child : field_78805_m) {
            child.func_78785_a(scale);
        }
    }

    /**
     * Empty, unlike the host, which renders the part rotated.
     */
    public void func_78791_b(float scale) {
    }

    /**
     * Empty, unlike the host, which applies the part's pivot and rotation to the matrix.
     */
    public void func_78794_c(float scale) {
    }
}
