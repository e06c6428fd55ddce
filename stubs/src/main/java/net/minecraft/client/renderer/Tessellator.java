// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.renderer;

/** Collects nothing but a vertex count: draw() returns how many vertices were added since start. */
public class Tessellator {
    public static final Tessellator field_78398_a = new Tessellator();
    private int vertexCount;

    public void func_78382_b() {
        vertexCount = 0;
    }

    public void func_78384_a(int rgb, int alpha) {
    }

    public void func_78386_a(float red, float green, float blue) {
    }

    public void func_78374_a(double x, double y, double z, double u, double v) {
        vertexCount++;
    }

    public int func_78381_a() {
        int drawn = vertexCount;
        vertexCount = 0;
        return drawn;
    }
}
