// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.util;

public class MovingObjectPosition {
    public MovingObjectType field_72313_a;
    public int field_72311_b;
    public int field_72312_c;
    public int field_72309_d;
    /** Side of the block that was hit (0 down, 1 up, 2 north, 3 south, 4 west, 5 east). */
    public int field_72310_e;
    public Vec3 field_72307_f;

    /** A block hit. */
    public MovingObjectPosition(int x, int y, int z, int side, Vec3 hit) {
        this.field_72313_a = MovingObjectType.BLOCK;
        this.field_72311_b = x;
        this.field_72312_c = y;
        this.field_72309_d = z;
        this.field_72310_e = side;
        this.field_72307_f = Vec3.func_72443_a(hit.field_72450_a, hit.field_72448_b, hit.field_72449_c);
    }

    public static enum MovingObjectType { MISS, BLOCK, ENTITY }
}
