// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.util;

public class AxisAlignedBB {
    public double field_72340_a;
    public double field_72338_b;
    public double field_72339_c;
    public double field_72336_d;
    public double field_72337_e;
    public double field_72334_f;

    protected AxisAlignedBB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.field_72340_a = minX;
        this.field_72338_b = minY;
        this.field_72339_c = minZ;
        this.field_72336_d = maxX;
        this.field_72337_e = maxY;
        this.field_72334_f = maxZ;
    }

    /** getBoundingBox: a new box with the given corners. */
    public static AxisAlignedBB func_72330_a(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new AxisAlignedBB(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /** expand: a new box grown by the given amounts on both sides of each axis. */
    public AxisAlignedBB func_72314_b(double x, double y, double z) {
        return new AxisAlignedBB(field_72340_a - x, field_72338_b - y, field_72339_c - z,
                field_72336_d + x, field_72337_e + y, field_72334_f + z);
    }

    /** getOffsetBoundingBox: a new box moved by the given amounts. */
    public AxisAlignedBB func_72325_c(double x, double y, double z) {
        return new AxisAlignedBB(field_72340_a + x, field_72338_b + y, field_72339_c + z,
                field_72336_d + x, field_72337_e + y, field_72334_f + z);
    }

    /** intersectsWith: true when the two boxes overlap with a positive volume. */
    public boolean func_72326_a(AxisAlignedBB o) {
        return o.field_72336_d > field_72340_a && o.field_72340_a < field_72336_d
                && o.field_72337_e > field_72338_b && o.field_72338_b < field_72337_e
                && o.field_72334_f > field_72339_c && o.field_72339_c < field_72334_f;
    }

    /**
     * calculateIntercept: the first point where the segment from start to end enters this box, with the
     * face it crosses (0 down, 1 up, 2 north, 3 south, 4 west, 5 east), or null when it misses. Block
     * coordinates of the result are left at 0 for the caller to fill in.
     */
    public MovingObjectPosition func_72327_a(Vec3 start, Vec3 end) {
        double sx = start.field_72450_a, sy = start.field_72448_b, sz = start.field_72449_c;
        double dx = end.field_72450_a - sx, dy = end.field_72448_b - sy, dz = end.field_72449_c - sz;
        double best = Double.MAX_VALUE;
        int side = -1;
        double[] cand = {field_72340_a, field_72336_d, field_72338_b, field_72337_e, field_72339_c, field_72334_f};
        int[] sides = {4, 5, 0, 1, 2, 3};
        for (int i = 0; i < 6; i++) {
            int axis = i / 2;
            double d = axis == 0 ? dx : axis == 1 ? dy : dz;
            if (d * d < 1.0E-14) continue;
            double s = axis == 0 ? sx : axis == 1 ? sy : sz;
            double t = (cand[i] - s) / d;
            if (t < 0 || t > 1 || t >= best) continue;
            double px = sx + dx * t, py = sy + dy * t, pz = sz + dz * t;
            boolean inside = (axis == 0 || (px >= field_72340_a && px <= field_72336_d))
                    && (axis == 1 || (py >= field_72338_b && py <= field_72337_e))
                    && (axis == 2 || (pz >= field_72339_c && pz <= field_72334_f));
            if (inside) {
                best = t;
                side = sides[i];
            }
        }
        if (side < 0) return null;
        return new MovingObjectPosition(0, 0, 0, side, Vec3.func_72443_a(sx + dx * best, sy + dy * best, sz + dz * best));
    }

    @Override
    public String toString() {
        return "box[" + field_72340_a + ", " + field_72338_b + ", " + field_72339_c + " -> "
                + field_72336_d + ", " + field_72337_e + ", " + field_72334_f + "]";
    }
}
