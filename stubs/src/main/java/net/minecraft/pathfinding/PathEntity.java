// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.pathfinding;

import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

/** A path: the points in order and the index of the next one to reach. */
public class PathEntity {
    private final PathPoint[] points;
    private int index;

    public PathEntity(PathPoint[] points) {
        this.points = points;
    }

    /** incrementPathIndex */
    public void func_75875_a() {
        index++;
    }

    /** isFinished: every point has been reached. */
    public boolean func_75879_b() {
        return index >= points.length;
    }

    /** getFinalPathPoint, or null for an empty path. */
    public PathPoint func_75870_c() {
        return points.length > 0 ? points[points.length - 1] : null;
    }

    /** getPathPointFromIndex */
    public PathPoint func_75877_a(int i) {
        return points[i];
    }

    /** getCurrentPathLength */
    public int func_75874_d() {
        return points.length;
    }

    /** getCurrentPathIndex */
    public int func_75873_e() {
        return index;
    }

    /** isDestinationSame: the last point is the block cell holding the vector. */
    public boolean func_75880_b(Vec3 v) {
        PathPoint end = func_75870_c();
        return end != null && end.field_75839_a == MathHelper.func_76128_c(v.field_72450_a)
                && end.field_75837_b == MathHelper.func_76128_c(v.field_72448_b)
                && end.field_75838_c == MathHelper.func_76128_c(v.field_72449_c);
    }
}
